package com.dramevo.multiplayer.adapter;

import android.view.View;

import com.dramevo.multiplayer.view.CommonDialog;

/**
 * Cancel button handler; it only closes the dialog.
 */
class HistoryAdapter$4 implements View.OnClickListener {
    final HistoryAdapter adapter;
    final CommonDialog dialog;

    HistoryAdapter$4(HistoryAdapter historyadapter, CommonDialog commondialog) {
        adapter = historyadapter;
        dialog = commondialog;
    }

    @Override
    public void onClick(View view) {
        dialog.getDialog().dismiss();
    }
}
