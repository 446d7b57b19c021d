/*
 * Opens the user info dialog from a room icon, passing the logged-in user's id and the room
 * entry's id as strings.
 */
package com.dramevo.multiplayer.adapter;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.fragment.UserInfoFragment;
import com.sandboxol.game.entity.GameData;

class RoomIconClickListener implements View.OnClickListener {
    final RecyclerAdapter adapter;
    final GameData data;

    RoomIconClickListener(RecyclerAdapter adapter, GameData gameData) {
        this.adapter = adapter;
        this.data = gameData;
    }

    public void onClick(View v) {
        // The adapter's context must be an AppCompatActivity for the cast; the entry id doubles as
        // the fragment tag.
        UserInfoFragment.newInstance(AccountCenter.NewInstance().getUserId() + "", this.data.getId() + "").show(((AppCompatActivity) this.adapter.context).getSupportFragmentManager(), String.valueOf(this.data.getId()));
    }
}
