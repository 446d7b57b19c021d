/*
 * Sure handler for the large-room prompt: it closes the prompt, then creates the room.
 */
package com.dramevo.multiplayer.fragment;

import android.view.View;

import com.dramevo.multiplayer.view.CommonDialog;

class CreatePromptSureClickListener implements View.OnClickListener {
    final CreateRoomFragment fragment;
    final CommonDialog dialog;

    CreatePromptSureClickListener(CreateRoomFragment createroomfragment, CommonDialog commondialog) {
        fragment = createroomfragment;
        dialog = commondialog;
    }

    @Override
    public void onClick(View view) {
        // The prompt is closed first because createRoom finishes the host activity.
        dialog.getDialog().dismiss();
        fragment.createRoom();
    }
}
