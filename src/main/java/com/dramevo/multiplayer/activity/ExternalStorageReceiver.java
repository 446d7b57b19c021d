/*
 * Reacts to external storage broadcasts for the file chooser. It logs the broadcast's data URI and
 * asks the activity to handle the storage change.
 */
package com.dramevo.multiplayer.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class ExternalStorageReceiver extends BroadcastReceiver {
    final FileChooserActivity activity;

    ExternalStorageReceiver(FileChooserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("ChooserActivity", "External storage broadcast recieved: " + intent.getData());
        activity.handleStorageChange();
    }
}
