package com.dramevo.multiplayer.adapter;

import android.view.View;

import com.dramevo.multiplayer.view.CommonDialog;

/**
 * Dismiss handler for a dialog; it only closes the dialog.
 */
class HistoryAdapter$8 implements View.OnClickListener {
    final HistoryAdapter adapter;
    final CommonDialog dialog;

    HistoryAdapter$8(HistoryAdapter historyadapter, CommonDialog commondialog) {
        adapter = historyadapter;
        dialog = commondialog;
    }

    @Override
    public void onClick(View view) {
        dialog.getDialog().dismiss();
    }
}
