package com.dramevo.multiplayer.fragment;

import android.view.View;

class CreateRoomFragment$2 implements View.OnClickListener {
    final CreateRoomFragment fragment;

    CreateRoomFragment$2(CreateRoomFragment createroomfragment) {
        fragment = createroomfragment;
    }

    @Override
    public void onClick(View view) {
        fragment.confirm();
    }
}
