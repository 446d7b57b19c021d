/*
 * Application class that sets up process-wide state and background work at app start. onCreate
 * stores the context and instance in statics, reads the ANDROID_ID and applies StrictMode
 * policies. It then asks for a GCM token when Play services are present, starts the local web and
 * online services, registers the activity tracker, and starts data preloading on its own thread.
 * Image loader set-up runs only in the main process, found by matching the current process name to
 * the package name. The crash handler and McVersionManager are set up last.
 */
package com.dramevo.multiplayer;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.StrictMode;
import android.util.Log;

import com.dramevo.multiplayer.advert.ChatManager;
import com.dramevo.multiplayer.advert.McVersionManager;
import com.dramevo.multiplayer.monitor.ActivityLifecycleTracker;
import com.dramevo.multiplayer.monitor.CrashHandler;
import com.dramevo.multiplayer.service.LocalWebService;
import com.dramevo.multiplayer.service.OnlineService;
import com.dramevo.multiplayer.service.RegistrationIntentService;
import com.dramevo.multiplayer.util.NewUserUtil;
import com.dramevo.multiplayer.util.PingUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.List;

import xavier.lib.XavierAPI;

public class App extends Application {
    /**
     * Package-private so PreloadDataTask can read it; it is null until onCreate assigns it.
     */
    static Context appContext;
    private static App instance;
    private static String androidId;
    static public boolean enabled = true;

    /**
     * Finds this process's name by matching its pid against the running app processes, and returns
     * null when no entry matches.
     */
    public static String getProcessName(Context cxt) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) cxt.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> running = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo procInfo : running) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    /**
     * Default display options: images are cached in memory and on disk, EXIF rotation is applied,
     * and they are scaled to fill the target exactly and decoded as RGB_565 at 2 bytes per pixel.
     */
    public static DisplayImageOptions createImageOptions() {
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    public static App getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /** The device's ANDROID_ID, read at start; the guest account is asked for with it. */
    public static String getAndroidId() {
        return androidId;
    }

    /**
     * The room-list callbacks of the bulletin client swallow their exceptions so the list keeps
     * updating; this leaves a trace of each in the log.
     */
    public static void handleException() {
        Log.w("App", "exception swallowed in a bulletin callback");
    }

    private void startServices() {
        startLocalWebService();
        startOnlineService();
    }

    private void startOnlineService() {
        startService(new Intent(this, OnlineService.class));
    }

    private void startLocalWebService() {
        startService(new Intent(this, LocalWebService.class));
    }

    // Returns whether Google Play services are available on this device.
    private boolean checkPlayServices() {
        int resultCode = com.google.android.gms.common.a_2.a().a(appContext);

        if (resultCode != 0) {
            Log.i("GooglePlay", "This device is not supported.");
            return false;
        }

        return true;
    }

    /**
     * Any exception from the Play services check or the service start is caught and logged, so
     * startup continues.
     */
    private void registerGcmToken() {
        // Begin RegistrationIntentService to fetch GCM device token
        try {
            if (checkPlayServices()) {
                final Intent intent = new Intent(appContext, RegistrationIntentService.class);
                appContext.startService(intent);
            }
        } catch (Exception e) {
            Log.e("GooglePlay", "fetchGCMDeviceToken failed");
        }
    }

    private void initNothing() {
    }

    private void startPreloadData() {
        new Thread(new PreloadDataTask(this)).start();
    }

    private void startImageLoaderInit() {
        new Thread(new ImageLoaderInitTask(this)).start();
    }

    /**
     * Decoded images are capped at 480x860 in memory, and the memory cache is 10485760 bytes (10
     * MiB). Five threads load images, newest requests first (LIFO). The disk cache is unlimited
     * and kept in the app-private imgCache directory.
     */
    final ImageLoaderConfiguration createImageLoaderConfig() {
        return new ImageLoaderConfiguration.Builder(this).memoryCacheExtraOptions(480, 860)
                .diskCacheExtraOptions(480, 860, null).threadPoolSize(5)
                .threadPriority(3).denyCacheImageMultipleSizesInMemory()
                .memoryCacheSize(10485760).tasksProcessingOrder(QueueProcessingType.LIFO)
                .diskCache(new com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache(getDir("imgCache", 0)))
                .defaultDisplayImageOptions(createImageOptions()).build();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so that classes in secondary dex files
        // can be loaded.
        android.support.multidex.MultiDex.install(this);
    }

    protected void initXavier() { // Initializing Xavier
        XavierAPI.init(this);
        XavierAPI.start(this);
    }

    @Override
    @TargetApi(14)
    public void onCreate() {
        super.onCreate();
        initXavier();
        // appContext must be set before registerGcmToken and PreloadDataTask read it; initXavier
        // above runs earlier and gets the instance passed in directly.
        appContext = this;
        instance = this;

        initNothing();
        androidId = android.provider.Settings.Secure.getString(appContext.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);

        enabled = true;

        // The VM policy logs and then kills the process on a leaked SQLite object. The thread
        // policy only logs disk and network access on the calling thread.
        if (Build.VERSION.SDK_INT >= 9) {
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                    .detectLeakedSqlLiteObjects()
                    .penaltyDeath()
                    .penaltyLog()
                    .build());
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                    .detectDiskReads()
                    .detectDiskWrites()
                    .detectNetwork()
                    .penaltyLog()
                    .build());
        }

        NewUserUtil.loadNewUserFlag();

        getAppContext();

        registerGcmToken();

        PingUtil.reportEvent("Enter App", "Start App", "");

        startServices();

        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());

        startPreloadData();

        // Chat: the receive listener in every process, the chat set-up in the main process.
        ChatManager.init();

        // Only in the main process
        if (getApplicationInfo().packageName.equals(App.getProcessName(getApplicationContext()))) {
            startServices();

            registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());

            startImageLoaderInit();
        }

        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(getApplicationContext());

        McVersionManager.init();
    }
}
