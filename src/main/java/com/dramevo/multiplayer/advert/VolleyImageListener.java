/*
 * Bridges Volley's image loader to the ad SDK's BitmapListener. Errors pass on their message, and
 * a response reaches the listener only when it carries a bitmap.
 */
package com.dramevo.multiplayer.advert;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.cmcm.adsdk.BitmapListener;

class VolleyImageListener implements ImageLoader.ImageListener {

    final CmAdLogic.BitmapDownloadListener downloadListener;
    final BitmapListener listener;

    VolleyImageListener(CmAdLogic.BitmapDownloadListener downloadListener, BitmapListener listener) {
        this.downloadListener = downloadListener;
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if (listener != null) {
            listener.onFailed(volleyError.getMessage());
        }
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // Volley may first answer immediately with no bitmap while the download runs; that call is
        // skipped, and the later one with the image is forwarded.
        if (response != null && response.getBitmap() != null && listener != null) {
            listener.onSuccessed(response.getBitmap());
        }
    }
}
