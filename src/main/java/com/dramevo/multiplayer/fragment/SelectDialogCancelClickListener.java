/*
 * Closes the option list dialog most recently opened by showSelectDialog and leaves the current
 * selection unchanged.
 */
package com.dramevo.multiplayer.fragment;

import android.view.View;

class SelectDialogCancelClickListener implements View.OnClickListener {
    final CreateRoomFragment fragment;

    SelectDialogCancelClickListener(CreateRoomFragment createroomfragment) {
        fragment = createroomfragment;
    }

    @Override
    public void onClick(View v) {
        fragment.selectDialog.dismiss();
    }
}
