/*
 * Places a loaded native ad view into the search screen's ad container and logs analytics events
 * for ad display and clicks.
 */
package com.dramevo.multiplayer.activity;

import com.dramevo.multiplayer.advert.CmAdLogic;
import com.dramevo.multiplayer.util.Logger;
import com.dramevo.multiplayer.view.OrionNativeAdview;

class SearchAdListener implements CmAdLogic.AdCallback {
    final SearchActivity activity;

    SearchAdListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClicked(com.cmcm.a.a.a_2 nativeAd) {
        Logger.log("SearchAdClick");
    }

    @Override
    public void onAdLoaded(com.cmcm.a.a.a_2 nativeAd, OrionNativeAdview orionNativeAdview) {
        // The container and the view must both be non-null. Otherwise the ad is dropped silently
        // and no success event is logged.
        if (activity.adContainer != null) {
            if (orionNativeAdview != null) {
                activity.adContainer.addView(orionNativeAdview);
                Logger.log("SearchAdOutSuccess");
            }
        }
    }
}
