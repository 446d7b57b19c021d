/*
 * Cancel item of a history row's menu dialog: a click only dismisses the dialog, and the stored
 * adapter is never read.
 */
package com.dramevo.multiplayer.adapter;

import android.view.View;

import com.dramevo.multiplayer.view.CommonDialog;

class HistoryMenuCancelClickListener implements View.OnClickListener {
    final HistoryAdapter adapter;
    final CommonDialog dialog;

    HistoryMenuCancelClickListener(HistoryAdapter historyadapter, CommonDialog commondialog) {
        adapter = historyadapter;
        dialog = commondialog;
    }

    @Override
    public void onClick(View view) {
        dialog.getDialog().dismiss();
    }
}
