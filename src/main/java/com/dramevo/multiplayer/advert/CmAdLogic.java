/*
 * Wraps the native ad SDK. init registers the app, two adapter classes and a Volley-backed image
 * downloader, and must run before any load. preloadAll and onGameStarted warm five placements.
 * loadAd requests one placement for display, and NativeAdListener reports the result to an
 * AdCallback and refills that placement.
 */
package com.dramevo.multiplayer.advert;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.cmcm.a.a.a_2;
import com.cmcm.adsdk.BitmapListener;
import com.cmcm.adsdk.CMAdManager;
import com.cmcm.adsdk.CMAdManagerFactory;
import com.cmcm.adsdk.ImageDownloadListener;
import com.cmcm.adsdk.nativead.NativeAdManager;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.util.VolleyUtil;
import com.dramevo.multiplayer.view.OrionNativeAdview;

import java.util.Date;

public class CmAdLogic {
    public static class BitmapDownloadListener implements ImageDownloadListener {
        @Override
        public void getBitmap(String imageUrl, BitmapListener listener) {
            // An empty or null URL fails at once without touching Volley.
            if (TextUtils.isEmpty(imageUrl)) {
                if (listener != null) {
                    listener.onFailed("url is null");
                }
                return;
            }
            // VolleyImageListener hands the finished bitmap or the error back to the SDK listener.
            VolleyUtil.loadImage(imageUrl, new VolleyImageListener(this, listener));
        }
    }

    public interface AdCallback {
        void onAdClicked(a_2 nativead);

        void onAdLoaded(a_2 nativead, OrionNativeAdview orionNativeAdview);
    }

    public static void init() {
        Log.d("CMAdLogic", "initCMAd");
        CMAdManager.applicationInit(App.getAppContext(), "YOUR_CM_APP_ID", "");
        // Maps the ad-source keys to adapter class names that the factory loads by name.
        CMAdManager.getFactory().addLoaderClass("fb", "com.cmcm.adsdk.adapter.FacebookNativeAdapter");
        CMAdManager.getFactory().addLoaderClass("ad", "com.cmcm.adsdk.adapter.AdmobNativeAdapter");
        CMAdManagerFactory.setImageDownloadListener(new BitmapDownloadListener());
        CMAdManager.enableLog();
    }

    public static void preloadAll() {
        preloadAd("YOUR_CM_POSID_1");
        preloadAd("YOUR_CM_POSID_2");
        preloadAd("YOUR_CM_POSID_3");
        preloadAd("YOUR_CM_POSID_4");
        preloadAd("YOUR_CM_POSID_5");
    }

    /**
     * The game has just been launched: refill the placements, so the ads shown after the game are
     * ready.
     */
    public static void onGameStarted() {
        preloadAll();
    }

    public static void preloadAd(String advId) {
        // No listener is attached, so nothing here receives the loaded ad.
        new NativeAdManager(App.getAppContext(), advId).loadAd();
    }

    public static void loadAd(
            Context activityContext,
            String advId,
            AdCallback callback
    ) {
        // The manager uses the application context, while the activity context goes only to
        // NativeAdListener for building the ad view.
        NativeAdManager manager = new NativeAdManager(App.getAppContext(), advId);
        // The current time is the start for NativeAdListener's slow-load check.
        manager.setNativeAdListener(new NativeAdListener(new Date().getTime(), manager, advId, callback, activityContext));
        manager.loadAd();
    }
}
