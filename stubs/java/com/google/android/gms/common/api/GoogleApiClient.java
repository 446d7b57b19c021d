package com.google.android.gms.common.api;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Play services' GoogleApiClient, the connection to Play services that Google
 * sign-in goes through. It connects only when Play services are available (GooglePlayServicesUtil
 * answers from the device); otherwise it tells its failure listeners.
 */
public class GoogleApiClient {

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        private final Context context;
        private final List<OnConnectionFailedListener> failedListeners = new ArrayList<>();
        private FragmentActivity autoManageActivity;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder enableAutoManage(FragmentActivity activity, OnConnectionFailedListener listener) {
            autoManageActivity = activity;
            failedListeners.add(listener);
            return this;
        }

        public <O> Builder addApi(Api<O> api, O options) {
            return this;
        }

        public GoogleApiClient build() {
            GoogleApiClient client = new GoogleApiClient(context, failedListeners);
            // An auto-managed client connects as soon as it is built, as its activity is started.
            if (autoManageActivity != null) {
                client.connect();
            }
            return client;
        }
    }

    private final Context context;
    private final List<OnConnectionFailedListener> failedListeners;
    private boolean connected;

    GoogleApiClient(Context context, List<OnConnectionFailedListener> failedListeners) {
        this.context = context;
        this.failedListeners = failedListeners;
    }

    /**
     * Connects at once and tells the failure listeners before returning; Play services connect
     * asynchronously and report later.
     */
    public void connect() {
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        connected = status == ConnectionResult.SUCCESS;
        if (!connected) {
            for (OnConnectionFailedListener listener : failedListeners) {
                listener.onConnectionFailed(new ConnectionResult(status));
            }
        }
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }
}
