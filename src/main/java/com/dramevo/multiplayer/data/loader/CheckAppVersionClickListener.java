/*
 * Handles the update button: it records the offered version first, then opens the app's store page
 * through the task's context.
 */
package com.dramevo.multiplayer.data.loader;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dramevo.multiplayer.data.entity.LatestVersion;

class CheckAppVersionClickListener implements View.OnClickListener {
    final CheckAppVersion task;
    final LatestVersion version;

    CheckAppVersionClickListener(CheckAppVersion checkVersion, LatestVersion latestVersion) {
        this.task = checkVersion;
        this.version = latestVersion;
    }

    @Override
    public void onClick(View v) {
        this.task.saveCheckedVersion(this.version.getVersionCode());
        // Sent as a view intent, so the system picks the handler; this listener does not close the
        // dialog itself.
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.nehtener.minemultiplayer"));
        this.task.mContext.startActivity(intent);
    }
}
