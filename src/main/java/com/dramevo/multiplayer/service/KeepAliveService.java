/*
 * Bound service that returns the same KeepAliveBinder, built around the service itself, from every
 * onBind call.
 */
package com.dramevo.multiplayer.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.keepalive.daemon.aidl.IKeepAlive;

public class KeepAliveService extends Service {

    private final IKeepAlive.Stub binder = new KeepAliveBinder(this);

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
