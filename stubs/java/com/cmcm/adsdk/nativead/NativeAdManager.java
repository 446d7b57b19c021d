package com.cmcm.adsdk.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cmcm.a.a.a_2;
import com.cmcm.a.a.c;

/**
 * Stand-in for the CM ad SDK's NativeAdManager, which loads the native ads of one placement. An
 * ad stand-in loads no ad: each load fails (told to the listener, if any, on the main thread)
 * and getAd() has none.
 */
public class NativeAdManager {
    // The error code of a load that found no ad.
    private static final int NO_FILL = 3;

    private c listener;

    public NativeAdManager(Context context, String posId) {
    }

    public void setNativeAdListener(c listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            final c l = listener;
            // A load answers later on the main thread, as a network load does, never inside the
            // caller's own call.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    l.adFailedToLoad(NO_FILL);
                }
            });
        }
    }

    public a_2 getAd() {
        return null;
    }
}
