/*
 * An ApiCallback<String> that writes failures to the Android error log and successes to the info
 * log, tagged WebApi.
 */
package com.dramevo.multiplayer.webapi;

import android.util.Log;

final class LogCallback implements ApiCallback<String> {
    @Override
    public void onError(String errorMsg) {
        Log.e("WebApi", "error" + errorMsg);
    }

    @Override
    public void onSuccess(String data) {
        logInfo(data);
    }

    public void logInfo(String data) {
        Log.i("WebApi", data == null ? "null" : data);
    }
}
