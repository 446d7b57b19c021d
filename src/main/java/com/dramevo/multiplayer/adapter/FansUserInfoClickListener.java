/*
 * Opens the user-info dialog fragment for a fan. It pairs the friend with the AccountCenter user
 * id, turned into a string, and shows the fragment on the activity's support fragment manager.
 */
package com.dramevo.multiplayer.adapter;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.fragment.UserInfoFragment;
import com.dramevo.multiplayer.models.Friend;

class FansUserInfoClickListener implements View.OnClickListener {
    final FansAdapter adapter;
    final Friend friend;

    FansUserInfoClickListener(FansAdapter fansAdapter, Friend friend) {
        this.adapter = fansAdapter;
        this.friend = friend;
    }

    @Override
    public void onClick(View v) {
        // The adapter's context must be an AppCompatActivity or the cast throws; the friend's user
        // id serves as the fragment tag, so each user gets a distinct tag.
        UserInfoFragment.newInstance(this.friend, "" + AccountCenter.NewInstance().getUserId())
                .show(((AppCompatActivity) this.adapter.mContext).getSupportFragmentManager(), String.valueOf(this.friend.getUserId()));
    }
}
