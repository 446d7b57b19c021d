package com.dramevo.multiplayer.fragment;

import android.view.View;

class CreateRoomFragment$7 implements View.OnClickListener {
    CreateRoomFragment fragment;

    @Override
    public void onClick(View v) {
        fragment.downloadDialog.dismiss();
    }
}
