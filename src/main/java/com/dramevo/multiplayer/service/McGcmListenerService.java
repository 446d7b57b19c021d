/*
 * Push-message listener whose message callback and both helper methods have empty bodies, so
 * received messages are dropped.
 */
package com.dramevo.multiplayer.service;

import android.os.Bundle;

import com.google.android.gms.gcm.GcmListenerService;

public class McGcmListenerService extends GcmListenerService {

    @Override
    public void onMessageReceived(String from, Bundle data) {}

    private void showNotification() {}

    private void showMessage(final String message) {
    }

}
