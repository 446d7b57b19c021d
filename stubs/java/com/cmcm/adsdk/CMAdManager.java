package com.cmcm.adsdk;

import android.content.Context;

/**
 * Stand-in for the CM ad SDK's CMAdManager: set up once with the app's context, which it hands
 * back through getContext(). The ad stand-in loads no ad.
 */
public class CMAdManager {
    private static Context context;
    private static final CMAdManagerFactory factory = new CMAdManagerFactory();

    public static void applicationInit(Context appContext, String appId, String channelId) {
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static CMAdManagerFactory getFactory() {
        return factory;
    }

    public static void enableLog() {
    }
}
