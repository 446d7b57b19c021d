/*
 * Ad callback from CmAdLogic for the user game report dialog. A click is only logged. A loaded ad
 * view is added to the dialog's adContainer and logged, but only when both the container and the
 * view are non-null.
 */
package com.dramevo.multiplayer.view;

import com.dramevo.multiplayer.advert.CmAdLogic;
import com.dramevo.multiplayer.util.Logger;

class UserGameReportAdListener implements CmAdLogic.AdCallback {
  final UserGameReportDialog dialog;

  UserGameReportAdListener(UserGameReportDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onAdClicked(com.cmcm.a.a.a_2 ad)
  {
    Logger.log("QuitgameAdClick");
  }

  @Override
  public void onAdLoaded(com.cmcm.a.a.a_2 ad, OrionNativeAdview adView)
  {
    if ((this.dialog.adContainer != null) && (adView != null))
    {
      this.dialog.adContainer.addView(adView);
      Logger.log("QuitgameAdOutSuccess");
    }
  }
}
