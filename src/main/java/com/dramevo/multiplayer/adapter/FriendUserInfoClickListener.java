/*
 * Opens the user-info dialog fragment for a friend, pairing it with the AccountCenter user id as a
 * string.
 */
package com.dramevo.multiplayer.adapter;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.fragment.UserInfoFragment;
import com.dramevo.multiplayer.models.Friend;

class FriendUserInfoClickListener implements View.OnClickListener {
    final FriendAdapter adapter;
    final Friend friend;

    FriendUserInfoClickListener(FriendAdapter friendAdapter, Friend friend) {
        this.adapter = friendAdapter;
        this.friend = friend;
    }

    @Override
    public void onClick(View v) {
        // Unlike the fans and follower listeners, the tag here is the fixed string
        // "SHOW_USER_INFO", the same for every friend; the context must be an AppCompatActivity
        // for the cast.
        UserInfoFragment.newInstance(this.friend, "" + AccountCenter.NewInstance().getUserId())
                .show(((AppCompatActivity) this.adapter.mContext).getSupportFragmentManager(), "SHOW_USER_INFO");
    }
}
