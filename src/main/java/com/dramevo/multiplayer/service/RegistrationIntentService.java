package com.dramevo.multiplayer.service;

import android.app.IntentService;
import android.content.Intent;

import java.io.IOException;

/**
 * Push registration service; onHandleIntent does nothing, so no token is fetched or sent.
 */
public class RegistrationIntentService extends IntentService {

    /**
     * Topic names for push subscription.
     */
    public static final String[] TOPICS = {"global"};

    public RegistrationIntentService() {
        super("RegIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {}

    private void sendRegistrationToServer(String token) throws IOException {
    }
}
