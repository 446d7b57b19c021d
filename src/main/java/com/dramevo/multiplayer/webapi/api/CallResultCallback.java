/*
 * Sorts the outcome of a Retrofit call into one of the CallCallback hooks: transport failures by
 * exception type, HTTP responses by status code, so each outcome reaches exactly one hook.
 */
package com.dramevo.multiplayer.webapi.api;

import java.io.IOException;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

class CallResultCallback implements Callback {
    final ErrorHandlingCallAdapter.CallWrapper call;
    final ErrorHandlingCallAdapter.CallCallback callback;

    CallResultCallback(final ErrorHandlingCallAdapter.CallWrapper call, final ErrorHandlingCallAdapter.CallCallback callback) {
        this.call = call;
        this.callback = callback;
    }

    @Override
    public void onFailure(final Throwable t) {
        // Network-level failures go to onIoFailure; any other throwable goes to onError.
        if (t instanceof IOException) {
            this.callback.onIoFailure((IOException)t);
            return;
        }
        this.callback.onError(t);
    }

    @Override
    public void onResponse(final Response response, final Retrofit retrofit) {
        final int code = response.code();
        if (code >= 200 && code < 300) {
            this.callback.onSuccess(response);
            return;
        }
        // Must be tested before the 4xx range, or a 401 would land in onClientError instead.
        if (code == 401) {
            this.callback.onUnauthorized(response);
            return;
        }
        if (code >= 400 && code < 500) {
            this.callback.onClientError(response);
            return;
        }
        if (code >= 500 && code < 600) {
            this.callback.onServerError(response);
            return;
        }
        // Reached for codes outside the ranges above; a 304, for example, falls through all four
        // checks and becomes an onError with a RuntimeException.
        this.callback.onError(new RuntimeException("Unexpected response " + response));
    }
}
