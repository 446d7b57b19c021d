package com.dramevo.multiplayer.fragment;

import android.view.View;

import com.dramevo.multiplayer.interfaces.ISlowClickListener;

/**
 * Passes throttled clicks to the fragment's onViewClick, which handles each view.
 */
class CreateRoomClickListener extends ISlowClickListener {

    final CreateRoomFragment fragment;

    CreateRoomClickListener(CreateRoomFragment createRoomFragment) {
        this.fragment = createRoomFragment;
    }

    @Override
    public void onSlowClick(View v) {
        this.fragment.onViewClick(v);
    }

}
