/*
 * Ad callback for UserInfoFragment: a loaded ad view is added to the fragment's adContainer and a
 * success event is logged. A click only logs an event.
 */
package com.dramevo.multiplayer.fragment;

import com.cmcm.a.a.a_2;
import com.dramevo.multiplayer.advert.CmAdLogic;
import com.dramevo.multiplayer.util.Logger;
import com.dramevo.multiplayer.view.OrionNativeAdview;

class UserInfoAdListener implements CmAdLogic.AdCallback {

    final UserInfoFragment fragment;

    UserInfoAdListener(UserInfoFragment userInfoFragment) {
        this.fragment = userInfoFragment;
    }

    @Override
    public void onAdClicked(a_2 ad) {
        Logger.log("PersonalInfoAdClick");
    }

    @Override
    public void onAdLoaded(a_2 ad, OrionNativeAdview adView) {
        // Skipped when the container was never set or no view came back, so a failed display logs
        // nothing.
        if (this.fragment.adContainer != null && adView != null) {
            this.fragment.adContainer.addView(adView);
            Logger.log("PersonalInfoAdOutSuccess");
        }
    }

}
