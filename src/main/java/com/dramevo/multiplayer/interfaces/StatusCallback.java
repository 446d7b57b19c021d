/*
 * Callback that reports a boolean outcome together with an int error code.
 */
package com.dramevo.multiplayer.interfaces;

public interface StatusCallback {
    void onStatusChanged(boolean result, int errorCode);
}
