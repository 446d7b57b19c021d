package com.google.android.gms.iid;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.a_2;

import java.io.IOException;

/**
 * Stand-in for Play services' InstanceID, which hands out the app's push token. The token is made
 * from what it is asked (sender and scope) and given only when Play services are on the device
 * (a_2); without them getToken fails as it does on a phone without them.
 */
public class InstanceID {
    private final Context context;

    private InstanceID(Context context) {
        this.context = context;
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context);
    }

    public String getToken(String authorizedEntity, String scope, Bundle extras) throws IOException {
        if (a_2.a().a(context) != 0) {
            throw new IOException("SERVICE_NOT_AVAILABLE");
        }
        return authorizedEntity + ":" + scope;
    }
}
