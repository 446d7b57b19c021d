/*
 * Handles the result of a map backup started elsewhere in the float backup view. On code 1 it
 * stores the image path and slot time under the map name, switches the slot's views to the
 * backed-up look, records the slot in the host and shows a success toast. Any other code only
 * shows a failure toast.
 */
package com.dramevo.minecraft.mcfloat.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dramevo.minecraft.mcfloat.listener.IntChangeListener;
import com.dramevo.multiplayer.util.FloatPrefs;
import com.nehtener.minemultiplayer.R;

class BackupResultListener implements IntChangeListener {

    final FloatBackupMapView host;
    final String mapName;
    final String imagePath;
    final int time;
    final ImageView imageView;
    final TextView statusView;
    final TextView successView;
    final TextView backupView;

    /**
     * Captures the map, slot time and the slot's views at creation, so the callback updates the
     * row that started the backup even if the user has since moved on.
     */
    BackupResultListener(FloatBackupMapView host, String mapName, String imagePath, int time, ImageView imageView, TextView statusView, TextView successView, TextView backupView)
    {
        this.host = host;
        this.mapName = mapName;
        this.imagePath = imagePath;
        this.time = time;
        this.imageView = imageView;
        this.statusView = statusView;
        this.successView = successView;
        this.backupView = backupView;
    }

    @Override
    public void onChanged(int i) {
        if (i == 1) {
            FloatPrefs.saveCombinedValue(mapName, "imageName", imagePath, "time", time);
            imageView.setImageResource(R.drawable.float_bg_backup);
            statusView.setVisibility(View.GONE);
            successView.setVisibility(View.VISIBLE);
            backupView.setVisibility(View.VISIBLE);
            // Label is the localized backup text with the slot number appended, e.g. time 3 gives
            // the string followed by "3".
            backupView.setText(host.context.getString(R.string.float_backup) + time);
            // Marks the slot as used in the host view so later code sees it as taken.
            host.backupSlots.add(time);
            Toast.makeText(host.context, host.context.getString(R.string.float_backupmap_sccess), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(host.context, host.context.getString(R.string.float_backupmap_failed), Toast.LENGTH_LONG).show();
        }
        // Runs on both outcomes so the status view can be tapped again whether the backup worked
        // or not.
        statusView.setClickable(true);
    }

}
