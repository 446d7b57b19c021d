package com.dramevo.multiplayer.adapter;

import android.view.View;

import com.dramevo.multiplayer.view.CommonDialog;

/**
 * Cancel handler for the region confirm dialog; nothing is saved.
 */
class LocalAdapter$2 implements View.OnClickListener {
    final RegionAdapter adapter;
    final CommonDialog dialog;

    LocalAdapter$2(RegionAdapter localadapter, CommonDialog commondialog) {
        adapter = localadapter;
        dialog = commondialog;
    }

    @Override
    public void onClick(View view) {
        dialog.getDialog().dismiss();
    }
}
