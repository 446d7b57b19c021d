/*
 * Records the offered version when the update dialog is cancelled, by the cancel button or the
 * back key, so an automatic check will not offer that version again.
 */
package com.dramevo.multiplayer.data.loader;

import android.content.DialogInterface;

import com.dramevo.multiplayer.data.entity.LatestVersion;

class CheckAppVersionCancelListener implements DialogInterface.OnCancelListener {
    final CheckAppVersion task;
    final LatestVersion version;

    CheckAppVersionCancelListener(CheckAppVersion checkVersion, LatestVersion latestVersion) {
        this.task = checkVersion;
        this.version = latestVersion;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.task.saveCheckedVersion(this.version.getVersionCode());
    }
}
