/*
 * Bridges CallCallback outcomes to an ApiCallback listener, using a given ApiExecutor. I/O
 * failures and successes are posted to the UI thread as runnables. A 401, a client error or a
 * server error goes to the executor, which posts its own runnables. onError calls the listener
 * directly on whichever thread reports it.
 */
package com.dramevo.multiplayer.webapi.api;

import android.app.Activity;

import com.dramevo.multiplayer.webapi.ApiCallback;

import java.io.IOException;

import retrofit.Response;

/**
 * Implements the raw CallCallback, so response bodies reach the listener as untyped Objects.
 */
class ResponseCallback implements ErrorHandlingCallAdapter.CallCallback {
    ResponseCallback(ApiExecutor executor, ApiCallback callback) {
        this.executor = executor;
        this.listener = callback;
    }

    @Override
    public void onIoFailure(IOException e) {
        ((Activity) executor.context).runOnUiThread(new NetworkErrorRunnable(this, e));
        e.printStackTrace();
    }

    @Override
    public void onError(Throwable t) {
        listener.onError(t.getMessage());
        t.printStackTrace();
    }

    @Override
    public void onSuccess(final Response response) {
        ((Activity) executor.context).runOnUiThread(new SuccessRunnable(this, response));
    }

    @Override
    public void onUnauthorized(Response response) {
        executor.showTokenExpiredDialog();
    }

    @Override
    public void onClientError(Response response) {
        executor.handleClientError(response, listener);
    }

    @Override
    public void onServerError(Response response) {
        executor.notifyFailure(response, listener);
    }

    final ApiExecutor executor;
    final ApiCallback listener;
}
