/*
 * Runnable that reports a server failure to the ApiCallback with the fixed error_server string,
 * ignoring the response; the callback must be non-null, as it is used without a check.
 */
package com.dramevo.multiplayer.webapi.api;

import com.dramevo.multiplayer.webapi.ApiCallback;
import com.nehtener.minemultiplayer.R;

class ServerErrorRunnable implements Runnable {
    final ApiExecutor executor;
    final ApiCallback callback;

    ServerErrorRunnable(final ApiExecutor owner, final ApiCallback callback) {
        this.executor = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.onError(this.executor.context.getString(R.string.error_server));
    }
}
