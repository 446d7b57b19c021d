/*
 * Closes the owning fragment's download dialog; the fragment field must be set before any tap.
 */
package com.dramevo.multiplayer.fragment;

import android.view.View;

class DownloadDialogCloseClickListener implements View.OnClickListener {
    CreateRoomFragment fragment;

    @Override
    public void onClick(View v) {
        fragment.downloadDialog.dismiss();
    }
}
