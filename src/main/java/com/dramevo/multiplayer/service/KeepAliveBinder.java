/*
 * Binder that KeepAliveService hands out; it keeps a reference to that service, and its keepAlive
 * call returns without doing anything.
 */
package com.dramevo.multiplayer.service;

import android.os.RemoteException;

import com.keepalive.daemon.aidl.IKeepAlive;

/**
 * 保活服务包装类
 */
class KeepAliveBinder extends IKeepAlive.Stub {
    final KeepAliveService service;

    KeepAliveBinder(KeepAliveService service) {
        this.service = service;
    }

    @Override
    public void keepAlive() throws RemoteException {
    }
}
