package com.google.android.gms.common;

/**
 * Stand-in for Play services' ConnectionResult: the outcome of reaching Play services, SUCCESS
 * or the reason it failed.
 */
public class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public boolean isSuccess() {
        return errorCode == SUCCESS;
    }
}
