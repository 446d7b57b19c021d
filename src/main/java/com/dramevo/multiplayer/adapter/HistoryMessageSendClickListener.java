/*
 * Send button of the history message dialog: a click sends a friend request with the typed text
 * for the bound history entry, then closes the dialog.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.dramevo.multiplayer.data.sqlite.HistoryInto;
import com.dramevo.multiplayer.view.CommonDialog;

class HistoryMessageSendClickListener implements View.OnClickListener {
    final HistoryAdapter adapter;
    final HistoryInto history;
    final EditText editText;
    final CommonDialog dialog;

    HistoryMessageSendClickListener(HistoryAdapter historyadapter, HistoryInto historyinto, EditText edittext, CommonDialog commondialog) {
        adapter = historyadapter;
        history = historyinto;
        editText = edittext;
        dialog = commondialog;
    }

    @Override
    public void onClick(View view) {
        // The text is read before dismissal, so it is taken from the EditText while its dialog is
        // still showing; an empty field sends an empty string.
        adapter.sendFriendRequest(history, editText.getText().toString());
        dialog.getDialog().dismiss();
        Context context = adapter.mContext;
        context = adapter.mContext;
    }
}
