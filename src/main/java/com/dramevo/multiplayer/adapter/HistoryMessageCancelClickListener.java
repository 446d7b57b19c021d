/*
 * Cancel button of the history message dialog: a click only dismisses the dialog; the adapter
 * field is stored but unused here.
 */
package com.dramevo.multiplayer.adapter;

import android.view.View;

import com.dramevo.multiplayer.view.CommonDialog;

class HistoryMessageCancelClickListener implements View.OnClickListener {
    final HistoryAdapter adapter;
    final CommonDialog dialog;

    HistoryMessageCancelClickListener(HistoryAdapter historyadapter, CommonDialog commondialog) {
        adapter = historyadapter;
        dialog = commondialog;
    }

    @Override
    public void onClick(View view) {
        dialog.getDialog().dismiss();
    }
}
