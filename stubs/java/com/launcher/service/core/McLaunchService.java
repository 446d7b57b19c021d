package com.launcher.service.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the game launcher's core service, which the app starts before the game. The
 * launcher core is part of the host program; this service only runs and binds nothing.
 */
public class McLaunchService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
