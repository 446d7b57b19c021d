package com.dramevo.multiplayer.fragment;

import android.view.View;

class CreateRoomFragment$6 implements View.OnClickListener {
    final CreateRoomFragment fragment;

    CreateRoomFragment$6(CreateRoomFragment createroomfragment) {
        fragment = createroomfragment;
    }

    @Override
    public void onClick(View v) {
        fragment.selectDialog.dismiss();
    }
}
