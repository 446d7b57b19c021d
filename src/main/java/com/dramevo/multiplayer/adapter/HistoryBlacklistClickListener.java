/*
 * Blacklist item in a history row's menu dialog: a click closes the dialog, then asks the history
 * adapter to toggle the blacklist state of the bound entry.
 */
package com.dramevo.multiplayer.adapter;

import android.view.View;

import com.dramevo.multiplayer.data.sqlite.HistoryInto;
import com.dramevo.multiplayer.view.CommonDialog;

class HistoryBlacklistClickListener implements View.OnClickListener {
    final HistoryAdapter adapter;
    final CommonDialog dialog;
    final HistoryInto history;

    HistoryBlacklistClickListener(HistoryAdapter historyadapter, CommonDialog commondialog, HistoryInto historyinto) {
        adapter = historyadapter;
        dialog = commondialog;
        history = historyinto;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed before the adapter call, so it is already gone when the toggle
        // runs.
        dialog.getDialog().dismiss();

        adapter.toggleBlacklist(history);
    }
}
