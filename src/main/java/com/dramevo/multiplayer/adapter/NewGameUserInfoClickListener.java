/*
 * Opens the user info dialog from a game entry of the new game list, passing the logged-in user's
 * id and the game entry's id as strings.
 */
package com.dramevo.multiplayer.adapter;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.fragment.UserInfoFragment;
import com.sandboxol.game.entity.GameData;

class NewGameUserInfoClickListener implements View.OnClickListener {
    final NewGameAdapter adapter;
    final GameData data;

    NewGameUserInfoClickListener(NewGameAdapter adapter, GameData gameData) {
        this.adapter = adapter;
        this.data = gameData;
    }

    public void onClick(View v) {
        // The adapter's context must be an AppCompatActivity or the cast throws; the entry id also
        // serves as the fragment tag.
        UserInfoFragment.newInstance(AccountCenter.NewInstance().getUserId() + "", this.data.getId() + "").show(((AppCompatActivity) this.adapter.mContext).getSupportFragmentManager(), String.valueOf(this.data.getId()));
    }
}
