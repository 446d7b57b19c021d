/*
 * Runnable that shows a toast about a failed request, picking the text from the device's network
 * state and then from the error message.
 */
package com.dramevo.multiplayer.webapi.api;

import com.dramevo.multiplayer.util.CommonUtil;
import com.dramevo.multiplayer.util.NetworkUtil;
import com.nehtener.minemultiplayer.R;

class ErrorToastRunnable implements Runnable {
    final String errorMessage;
    final ApiExecutor executor;

    ErrorToastRunnable(final ApiExecutor owner, final String errorMessage) {
        this.executor = owner;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        // Nothing is shown at all when the context's class simple name contains "MainActivity".
        if (!this.executor.context.getClass().getSimpleName().contains("MainActivity")) {
            // When NetworkUtil reports type 0, the no-network toast is shown and the error message
            // is not inspected.
            if (NetworkUtil.getNetworkType(this.executor.context) == 0) {
                CommonUtil.showToastText(this.executor.context, this.executor.context.getString(R.string.notNetwork));
            }
            else {
                // These checks are independent, so a message containing both
                // "UnknownHostException" and "Timeout" shows two toasts, and a message matching
                // neither shows none.
                if (this.errorMessage.contains("UnknownHostException")) {
                    CommonUtil.showToastText(this.executor.context, String.format(this.executor.context.getString(R.string.net_connection_fails_check), new Object[] { "," }));
                }
                if (this.errorMessage.contains("SocketException")) {}
                if (this.errorMessage.contains("Timeout")) {
                    CommonUtil.showToastText(this.executor.context, String.format(this.executor.context.getString(R.string.net_connection_time_out_check), new Object[] { "," }));
                }
            }
        }
    }
}
