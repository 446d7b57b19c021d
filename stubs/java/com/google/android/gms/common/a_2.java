package com.google.android.gms.common;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for the Play-services availability check (GoogleApiAvailability, named a_2 in the
 * app's code). a(Context) answers from the device: 0 (SUCCESS) when the Play-services package
 * com.google.android.gms is installed, else 1 (SERVICE_MISSING), and the app then skips the push
 * registration as it does on a phone without them.
 */
public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    public static a_2 a() {
        return INSTANCE;
    }

    public int a(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return 0;
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
    }
}
