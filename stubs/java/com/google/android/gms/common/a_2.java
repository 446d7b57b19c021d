package com.google.android.gms.common;

import android.content.Context;

/**
 * Stand-in for the Play-services availability check (GoogleApiAvailability, named a_2 in the
 * app's code). Play services are not on this device: a(Context) answers 1 (SERVICE_MISSING), so the
 * app skips the push registration as it does on a phone without them.
 */
public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    public static a_2 a() {
        return INSTANCE;
    }

    public int a(Context context) {
        return 1;
    }
}
