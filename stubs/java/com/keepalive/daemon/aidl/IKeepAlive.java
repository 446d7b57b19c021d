/*
 * Stub's onTransact checks the caller's descriptor, runs keepAlive() for its one code and hands
 * other codes to Binder.
 */
package com.keepalive.daemon.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stand-in for the keep-alive daemon's AIDL interface IKeepAlive, written as aidl would generate
 * it: one call, keepAlive(), served by a Stub binder.
 */
public interface IKeepAlive extends IInterface {

    void keepAlive() throws RemoteException;

    abstract class Stub extends Binder implements IKeepAlive {
        private static final String DESCRIPTOR = "com.keepalive.daemon.aidl.IKeepAlive";
        static final int TRANSACTION_keepAlive = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_keepAlive) {
                data.enforceInterface(DESCRIPTOR);
                keepAlive();
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
    }
}
