/*
 * Menu button on a history row: a click asks the history adapter to open the edit dialog for the
 * bound entry.
 */
package com.dramevo.multiplayer.adapter;

import android.view.View;

import com.dramevo.multiplayer.data.sqlite.HistoryInto;

class HistoryMenuClickListener implements View.OnClickListener {
    final HistoryAdapter adapter;
    final HistoryInto history;

    HistoryMenuClickListener(HistoryAdapter historyadapter, HistoryInto historyinto) {
        adapter = historyadapter;
        history = historyinto;
    }

    @Override
    public void onClick(View view) {
        adapter.showEditDialog(history);
    }
}
