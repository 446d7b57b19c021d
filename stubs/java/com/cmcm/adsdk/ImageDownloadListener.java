package com.cmcm.adsdk;

/**
 * Stand-in for the CM ad SDK's ImageDownloadListener: the app's downloader of ad pictures.
 */
public interface ImageDownloadListener {
    void getBitmap(String url, BitmapListener listener);
}
