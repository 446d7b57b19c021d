/*
 * Callback that delivers three string values in a single call.
 */
package com.dramevo.multiplayer.interfaces;

public interface TripleStringCallback {
    void onResult(String first, String second, String third);
}
