/*
 * Join action on a history row: it rejoins the recorded game through EnterGameUtils, using the
 * isPrivate value given at construction.
 */
package com.dramevo.multiplayer.adapter;

import android.view.View;

import com.dramevo.multiplayer.data.sqlite.HistoryInto;
import com.dramevo.multiplayer.router.EnterGameUtils;

class HistoryJoinGameClickListener implements View.OnClickListener {
    final HistoryAdapter adapter;
    final HistoryInto history;
    final int isPrivate;

    HistoryJoinGameClickListener(HistoryAdapter historyadapter, HistoryInto historyinto, int i) {
        adapter = historyadapter;
        history = historyinto;
        isPrivate = i;
    }

    @Override
    public void onClick(View view) {
        // A null area id becomes 0 and a null version becomes "v 0.9.0"; this enterGame overload
        // takes four arguments, with no user limit as the other join listeners pass.
        EnterGameUtils.newInstance(adapter.mContext).enterGame(history.getAreaId() == null ? 0 : history.getAreaId().intValue(), history.getVersion() == null ? "v 0.9.0" : history.getVersion(), history.getGameId(), isPrivate);
    }
}
