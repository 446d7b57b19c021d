/*
 * Cancel handler for the prompt shown before creating a room for more than 6 players: it closes
 * the prompt, and no room is created.
 */
package com.dramevo.multiplayer.fragment;

import android.view.View;

import com.dramevo.multiplayer.view.CommonDialog;

class CreatePromptCancelClickListener implements View.OnClickListener {
    final CreateRoomFragment fragment;
    final CommonDialog dialog;

    CreatePromptCancelClickListener(CreateRoomFragment createroomfragment, CommonDialog commondialog) {
        fragment = createroomfragment;
        dialog = commondialog;
    }

    @Override
    public void onClick(View view) {
        dialog.getDialog().dismiss();
    }
}
