package com.dramevo.multiplayer.adapter;

import android.view.View;

import com.dramevo.multiplayer.view.CommonDialog;

/**
 * Closes the supplied dialog when clicked; the adapter reference is held but not used here.
 */
class MapUseCancelClickListener implements View.OnClickListener {
    final MapListAdapter adapter;
    final CommonDialog dialog;

    MapUseCancelClickListener(MapListAdapter adapter, CommonDialog commonDialog) {
        this.adapter = adapter;
        this.dialog = commonDialog;
    }

    public void onClick(View v) {
        // Closing is the only effect, so no download starts and the list is not redrawn.
        this.dialog.getDialog().dismiss();
    }
}
