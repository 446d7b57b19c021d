package com.cmcm.adsdk;

import android.graphics.Bitmap;

/**
 * Stand-in for the CM ad SDK's BitmapListener: receives an ad picture the app downloaded for the
 * SDK.
 */
public interface BitmapListener {
    void onFailed(String message);

    void onSuccessed(Bitmap bitmap);
}
