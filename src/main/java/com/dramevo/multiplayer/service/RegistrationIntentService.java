/*
 * Fetches a push token and registers it with the server. onHandleIntent runs on the IntentService
 * worker thread, which is why the blocking calls below can run in sequence: it fetches a token
 * from InstanceID for a sender ID and the GCM scope, then posts it through
 * WebApi.registerDeviceToken with type gcm. An IOException from either step is logged and the
 * intent finishes. The server's answer is only logged, and an unsuccessful answer logs its error
 * body.
 */
package com.dramevo.multiplayer.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.dramevo.multiplayer.webapi.WebApi;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

import java.io.IOException;

import retrofit.Response;

/**
 * Push registration service: fetches the device's push token and registers it with the server.
 */
public class RegistrationIntentService extends IntentService {

    public static final String[] TOPICS = {"global"};

    public RegistrationIntentService() {
        super("RegIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            String token = InstanceID.getInstance(this).getToken("YOUR_GCM_SENDER_ID",
                    GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
            sendRegistrationToServer(token);
        } catch (IOException e) {
            Log.e("RegIntentService", "Failed to fetch or register the push token", e);
        }
    }

    private void sendRegistrationToServer(String token) throws IOException {
        Response<String> response = WebApi.registerDeviceToken(token, "gcm");
        if (response.isSuccess()) {
            Log.i("RegIntentService", "push token registered");
        } else {
            Log.e("RegIntentService", "push token not registered: " + response.errorBody().string());
        }
    }
}
