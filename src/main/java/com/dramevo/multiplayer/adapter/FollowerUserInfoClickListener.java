/*
 * Opens the user-info dialog fragment for a follower. It pairs the friend with the AccountCenter
 * user id, turned into a string, and shows it through the activity's support fragment manager.
 */
package com.dramevo.multiplayer.adapter;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.fragment.UserInfoFragment;
import com.dramevo.multiplayer.models.Friend;

class FollowerUserInfoClickListener implements View.OnClickListener {
    final FollowerAdapter adapter;
    final Friend friend;

    FollowerUserInfoClickListener(FollowerAdapter followerAdapter, Friend friend) {
        this.adapter = followerAdapter;
        this.friend = friend;
    }

    @Override
    public void onClick(View v) {
        // The cast needs the adapter's context to be an AppCompatActivity; the friend's user id
        // doubles as the fragment tag, so different users get different tags.
        UserInfoFragment.newInstance(this.friend, "" + AccountCenter.NewInstance().getUserId())
                .show(((AppCompatActivity) this.adapter.mContext).getSupportFragmentManager(), String.valueOf(this.friend.getUserId()));
    }
}
