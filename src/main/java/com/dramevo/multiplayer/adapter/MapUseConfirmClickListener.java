/*
 * Carries out the download the use dialog asked about. It reads the item's download URL, name and
 * id, passing the id as a string. The list is then refreshed so the row can show the new state.
 */
package com.dramevo.multiplayer.adapter;

import android.view.View;

import com.dramevo.multiplayer.data.sqlite.WebMapItem;
import com.dramevo.multiplayer.view.CommonDialog;

/**
 * Confirm action from the use dialog: position 0 downloads through the adapter, 1 through the
 * listener, and any other value only closes the dialog.
 */
class MapUseConfirmClickListener implements View.OnClickListener {
    final MapListAdapter adapter;
    final CommonDialog dialog;
    final int position;
    final WebMapItem item;

    MapUseConfirmClickListener(MapListAdapter adapter, CommonDialog commonDialog, int i, WebMapItem webMapItem) {
        this.adapter = adapter;
        this.dialog = commonDialog;
        this.position = i;
        this.item = webMapItem;
    }

    public void onClick(View v) {
        // The dialog closes first in every case, so even an unmatched position leaves no dialog
        // open.
        this.dialog.getDialog().dismiss();
        switch (this.position) {
            case 0:
                this.adapter.startDownload(this.item.getDownLoadUrl(), this.item.getName(), this.item.getId().toString());
                // Redraw rows so the started download is reflected in the list right after
                // startDownload.
                this.adapter.notifyDataSetChanged();
                break;
            case 1:
                // Position 1 calls onResult on the adapter's listener field directly, with the
                // same three values startDownload takes in case 0.
                this.adapter.listener.onResult(this.item.getDownLoadUrl(), this.item.getName(), this.item.getId().toString());
                this.adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
}
