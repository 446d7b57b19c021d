/*
 * Follow item in a history row's menu dialog: a click closes the dialog, then asks the history
 * adapter to toggle the follow state of the bound entry.
 */
package com.dramevo.multiplayer.adapter;

import android.view.View;

import com.dramevo.multiplayer.data.sqlite.HistoryInto;
import com.dramevo.multiplayer.view.CommonDialog;

class HistoryFollowClickListener implements View.OnClickListener {
    final HistoryAdapter adapter;
    final CommonDialog dialog;
    final HistoryInto history;

    HistoryFollowClickListener(HistoryAdapter historyadapter, CommonDialog commondialog, HistoryInto historyinto) {
        adapter = historyadapter;
        dialog = commondialog;
        history = historyinto;
    }

    @Override
    public void onClick(View view) {
        dialog.getDialog().dismiss();
        adapter.toggleFollow(history);
    }
}
