/*
 * Closes the region confirmation dialog without saving anything, so the selected region stays as
 * it was.
 */
package com.dramevo.multiplayer.adapter;

import android.view.View;

import com.dramevo.multiplayer.view.CommonDialog;

class RegionCancelClickListener implements View.OnClickListener {
    final RegionAdapter adapter;
    final CommonDialog dialog;

    RegionCancelClickListener(RegionAdapter localadapter, CommonDialog commondialog) {
        adapter = localadapter;
        dialog = commondialog;
    }

    @Override
    public void onClick(View view) {
        // Only the dialog is dismissed; no adapter refresh is needed because nothing changed.
        dialog.getDialog().dismiss();
    }
}
