/*
 * Runs calls built by the custom call adapter, either blocking through execute or asynchronously
 * through enqueue, and turns failed outcomes into UI-thread actions. Every UI helper casts the
 * stored context to Activity and posts a Runnable with runOnUiThread, so the context must be an
 * Activity. The static tokenDialogShown flag is shared by all executors and checked before the
 * token dialog is shown.
 */
package com.dramevo.multiplayer.webapi.api;

import android.app.Activity;
import android.content.Context;

import com.dramevo.multiplayer.webapi.ApiCallback;

import retrofit.Response;

public class ApiExecutor<T> {
    Context context;


    public ApiExecutor(Context context) {
        this.context = context;
    }

    final void showTokenExpiredDialog() {
        ((Activity) context).runOnUiThread(new TokenExpiredRunnable(this));
    }

    void showErrorToast(String t) {
        ((Activity) context).runOnUiThread(new ErrorToastRunnable(this, t));
    }

    private void handleServerError(Response<?> response) {

    }

    void notifyFailure(Response<?> response, ApiCallback<T> apiCallback) {
        ((Activity) context).runOnUiThread(new ServerErrorRunnable(this, apiCallback));
    }

    final void handleClientError(Response<?> response, ApiCallback<T> apiCallback) {
        ((Activity) context).runOnUiThread(new ResponseErrorRunnable(this, response, apiCallback));
    }


    /**
     * Static, so one flag covers every executor instance; TokenExpiredRunnable sets it to true
     * when it shows its dialog.
     */
    public static boolean tokenDialogShown = false;

    /**
     * The result depends on the status code. A 2xx response, or a 4xx or 5xx other than 401, is
     * returned as is. A 401, or any exception from execute, gives null. Any other code throws. For
     * example, a 404 goes to handleClientError and the response is still returned, while a 302
     * raises a RuntimeException.
     */
    public Response<T> execute(ErrorHandlingCallAdapter.CustomCall<T> call) {
        Response<T> response = null;
        try {
            response = call.execute();
        } catch (Exception e) {
            e.printStackTrace();
            showErrorToast(e.toString());
            return null;
        }
        int code = response.code();
        if (code >= 200 && code < 300) {
            // Do nothing
        } else if (code == 401) {
            // expired token: prompt the user and hand back no response
            showTokenExpiredDialog();
            response = null;
        } else if (code >= 400 && code < 500) {
            handleClientError(response, null);
        } else if (code >= 500 && code < 600) {
            handleServerError(response);
        } else {
            throw new RuntimeException("Unexpected response " + response);
        }
        return response;
    }

    /**
     * Asynchronous path: ResponseCallback sends each outcome to this executor's helpers and to the
     * given callback.
     */
    public void enqueue(ErrorHandlingCallAdapter.CustomCall<T> call, ApiCallback<T> callback) {
        call.enqueue(new ResponseCallback(this, callback));
    }
}
