package com.cmcm.adsdk;

/**
 * Stand-in for the CM ad SDK's CMAdManagerFactory: where the app registers the ad-network
 * adapters and the picture downloader. The ad stand-in loads no ad, so it uses neither.
 */
public class CMAdManagerFactory {

    public void addLoaderClass(String key, String className) {
    }

    public static void setImageDownloadListener(ImageDownloadListener listener) {
    }
}
