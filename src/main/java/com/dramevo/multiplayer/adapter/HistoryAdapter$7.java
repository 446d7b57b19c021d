package com.dramevo.multiplayer.adapter;

import android.view.View;

import com.dramevo.multiplayer.data.sqlite.HistoryInto;
import com.dramevo.multiplayer.view.CommonDialog;

/**
 * Handler for the block option: it closes the menu first, then blocks the player.
 */
class HistoryAdapter$7 implements View.OnClickListener {
    final HistoryAdapter adapter;
    final CommonDialog dialog;
    final HistoryInto history;

    HistoryAdapter$7(HistoryAdapter historyadapter, CommonDialog commondialog, HistoryInto historyinto) {
        adapter = historyadapter;
        dialog = commondialog;
        history = historyinto;
    }

    @Override
    public void onClick(View view) {
        dialog.getDialog().dismiss();

        adapter.toggleBlacklist(history);
    }
}
