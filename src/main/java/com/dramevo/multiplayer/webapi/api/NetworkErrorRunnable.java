/*
 * Runs on the UI thread after an I/O failure and tells the listener why. When NetworkUtil reports
 * type 0, it shows the no-network toast and passes the same text to onError. Otherwise it passes a
 * network-error string and shows a toast with the exception text.
 */
package com.dramevo.multiplayer.webapi.api;

import com.dramevo.multiplayer.util.CommonUtil;
import com.dramevo.multiplayer.util.NetworkUtil;
import com.nehtener.minemultiplayer.R;

import java.io.IOException;

class NetworkErrorRunnable implements Runnable {
    final IOException exception;

    final ResponseCallback callback;

    NetworkErrorRunnable(ResponseCallback callback, IOException e) {
        this.callback = callback;
        this.exception = e;
    }

    @Override
    public void run() {
        // 0 means no network connection is available
        if (NetworkUtil.getNetworkType(this.callback.executor.context) == 0) {
            CommonUtil.showToastText(this.callback.executor.context, this.callback.executor.context.getString(R.string.notNetwork));
            this.callback.listener.onError(this.callback.executor.context.getString(R.string.notNetwork));
        } else {
            this.callback.listener.onError(this.callback.executor.context.getString(R.string.error_network_not_work));
            // showErrorToast calls runOnUiThread again; since this already runs on the UI thread,
            // Android runs that runnable at once.
            this.callback.executor.showErrorToast(this.exception.toString());
        }
    }
}
