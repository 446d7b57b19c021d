package com.google.android.gms.gcm;

/**
 * Stand-in for Play services' GoogleCloudMessaging: only the scope that a push token is asked for.
 */
public class GoogleCloudMessaging {
    public static final String INSTANCE_ID_SCOPE = "GCM";
}
