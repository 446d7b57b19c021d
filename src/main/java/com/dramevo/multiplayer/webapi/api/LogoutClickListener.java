/*
 * Click handler for the token dialog's confirm button. It dismisses the dialog, then logs out
 * through AccountCenter, using the executor context reached through the token runnable.
 */
package com.dramevo.multiplayer.webapi.api;

import android.view.View;

import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.view.CommonDialog;

class LogoutClickListener implements View.OnClickListener {
    LogoutClickListener(TokenExpiredRunnable tokenRunnable, CommonDialog dialog) {
        this.tokenRunnable = tokenRunnable;
        this.dialog = dialog;

    }

    @Override
    public void onClick(View view) {
        // Dismiss runs first; if it throws, logout is skipped and the exception is dropped.
        try
        {
            dialog.getDialog().dismiss();
            AccountCenter.logout((tokenRunnable.executor).context);


        } catch (Exception e) {
        }

    }

    final TokenExpiredRunnable tokenRunnable;
    final CommonDialog dialog;
}
