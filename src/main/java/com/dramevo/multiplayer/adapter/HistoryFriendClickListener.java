/*
 * Friend item in a history row's menu dialog: a click closes the dialog, then either sends a
 * friend request straight away or opens a dialog for a message.
 */
package com.dramevo.multiplayer.adapter;

import android.view.View;

import com.dramevo.multiplayer.data.sqlite.HistoryInto;
import com.dramevo.multiplayer.view.CommonDialog;

class HistoryFriendClickListener implements View.OnClickListener {
    final HistoryAdapter adapter;
    final CommonDialog dialog;
    final HistoryInto history;

    HistoryFriendClickListener(HistoryAdapter historyadapter, CommonDialog commondialog, HistoryInto historyinto) {
        adapter = historyadapter;
        dialog = commondialog;
        history = historyinto;
    }

    @Override
    public void onClick(View view) {
        dialog.getDialog().dismiss();
        // When getIsFriend is true, sendFriendRequest runs at once with an empty message;
        // otherwise showMessageDialog asks for the text first.
        if (history.getIsFriend())
            adapter.sendFriendRequest(history, "");
        else
            adapter.showMessageDialog(history);
    }
}
