/*
 * Per-request listener that loadAd attaches to one NativeAdManager. It keeps the request's start
 * time, manager, placement id, callback and activity context. On load it takes the ad from the
 * manager, logs its source, refills the placement, and gives the caller the ad plus a view built
 * for it; on failure the caller gets nulls.
 */
package com.dramevo.multiplayer.advert;

import android.content.Context;
import android.util.Log;

import com.cmcm.a.a.a_2;
import com.cmcm.a.a.c;
import com.cmcm.adsdk.nativead.NativeAdManager;
import com.dramevo.multiplayer.util.Logger;
import com.dramevo.multiplayer.view.OrionNativeAdview;

import java.util.Date;

final class NativeAdListener implements c {
    
    final long startTime;
    final NativeAdManager manager;
    final String adId;
    final CmAdLogic.AdCallback callback;
    final Context context;

    NativeAdListener(long startTime, NativeAdManager manager, String adId, CmAdLogic.AdCallback callback, Context context) {
        this.startTime = startTime;
        this.manager = manager;
        this.adId = adId;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void adClicked(a_2 nativeAd) {
        Log.d("CMAdLogic", "ad click");
        // Clicks are tallied by source type: cm, ab, and anything else as Facebook.
        if (nativeAd != null) {
            if (nativeAd.getAdTypeName().equals("cm")) {
                Logger.log("Cmadclick");
                Log.d("CMAdLogic", "CM AD CLICK");
            } else if (nativeAd.getAdTypeName().equals("ab")) {
                Logger.log("Admobadclick");
                Log.d("CMAdLogic", "AB AD CLICK");
            } else {
                Logger.log("Facebookadclick");
                Log.d("CMAdLogic", "FB AD CLICK");
            }
        }
        // The callback runs even for a null ad.
        this.callback.onAdClicked(nativeAd);
    }

    @Override
    public void adFailedToLoad(int errorCode) {
        Log.e("CMAdLogic", "ad load  failed,error code is:" + errorCode);
        // No ad: the callback gets null, so a list can drop the empty ad row.
        this.callback.onAdLoaded(null, null);
    }

    @Override
    public void adLoaded() {
        Log.d("CMAdLogic", "ad load  success");
        long endTime = new Date().getTime();
        // Whole seconds come from integer division: 3999 ms gives 3 and is not overtime, while
        // 4000 ms gives 4 and is.
        if ((endTime - startTime) / 1000 > 3) {
            Logger.log("game_ad_overtime");
            Log.d("CMAdLogic", "game_ad_overtime");
        }
        a_2 nativeAdBase = manager.getAd();
        // With no ad from the manager, the callback is never called.
        if (nativeAdBase != null) {
            Log.d("CMAdLogic", "show .getAd():" + nativeAdBase.getAdTypeName() + ",body:" + nativeAdBase.getAdBody());
            if (nativeAdBase.getAdTypeName().equals("cm")) {
                Logger.log("Cmadout");
            } else if (nativeAdBase.getAdTypeName().equals("ab")) {
                Logger.log("Admobadout");
            } else {
                Logger.log("Facebookadout");
            }
            // Refills the placement before handing this ad out.
            CmAdLogic.preloadAd(adId);
            // The view uses the activity context kept at construction.
            this.callback.onAdLoaded(nativeAdBase, OrionNativeAdview.createAdView(this.context, nativeAdBase));
            Log.d("CMAdLogic", "show succ");
        }
    }
}
