/*
 * Passes taps on the create button to confirm, which validates the form before any room is
 * created.
 */
package com.dramevo.multiplayer.fragment;

import android.view.View;

class CreateRoomSureClickListener implements View.OnClickListener {
    final CreateRoomFragment fragment;

    CreateRoomSureClickListener(CreateRoomFragment createroomfragment) {
        fragment = createroomfragment;
    }

    @Override
    public void onClick(View view) {
        fragment.confirm();
    }
}
