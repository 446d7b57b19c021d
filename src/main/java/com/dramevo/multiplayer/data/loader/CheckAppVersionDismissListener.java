/*
 * Closes the update dialog with cancel rather than dismiss, so the dialog's cancel listener runs
 * and records the offered version for automatic checks.
 */
package com.dramevo.multiplayer.data.loader;

import android.view.View;

import com.dramevo.multiplayer.view.CommonDialog;

class CheckAppVersionDismissListener implements View.OnClickListener {
    final CheckAppVersion task;
    final CommonDialog dialog;

    CheckAppVersionDismissListener(CheckAppVersion checkVersion, CommonDialog commonDialog) {
        this.task = checkVersion;
        this.dialog = commonDialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.getDialog().cancel();
    }
}
