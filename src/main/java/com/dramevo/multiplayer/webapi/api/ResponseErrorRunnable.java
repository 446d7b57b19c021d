/*
 * Runnable that reports a non-2xx Response: it may show a toast, then hands the error body text,
 * or a generic client-error string, to the ApiCallback.
 */
package com.dramevo.multiplayer.webapi.api;

import com.dramevo.multiplayer.util.CommonUtil;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.nehtener.minemultiplayer.R;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import retrofit.Response;

class ResponseErrorRunnable implements Runnable {
    final Response response;
    final ApiCallback callback;
    final ApiExecutor executor;

    ResponseErrorRunnable(final ApiExecutor owner, final Response response, final ApiCallback callback) {
        this.executor = owner;
        this.response = response;
        this.callback = callback;
    }

    @Override
    public void run() {
        final ResponseBody errorBody = this.response.errorBody();
        // A 429 adds an extra toast but does not end the method; the callback below is still
        // notified.
        if (this.response.code() == 429) {
            CommonUtil.showToastText(this.executor.context, this.executor.context.getString(R.string.email_reset_frequent));
        }
        // Without a callback, the generic client-error toast is the only report the user gets.
        if (this.callback == null) {
            CommonUtil.showToastText(this.executor.context, this.executor.context.getString(R.string.error_client));
            return;
        }
        if (errorBody != null) {
            try {
                // Reading the body can throw IOException; the catch then sends the generic
                // client-error string, so onError is called exactly once on every path with a
                // callback.
                this.callback.onError(errorBody.string());
                return;
            }
            catch (IOException ex) {
                ex.printStackTrace();
                this.callback.onError(this.executor.context.getString(R.string.error_client));
                return;
            }
        }
        this.callback.onError(this.executor.context.getString(R.string.error_client));
    }
}
