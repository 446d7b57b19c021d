/*
 * Chat action on a friend row: opens a RongIM private chat, passing the friend's numeric user id
 * turned into a string as the target id and the nickname as the title.
 */
package com.dramevo.multiplayer.adapter;

import android.view.View;

import com.dramevo.multiplayer.models.Friend;

import io.rong.imkit.RongIM;

class FriendChatClickListener implements View.OnClickListener {
    final FriendAdapter adapter;
    final Friend friend;

    FriendChatClickListener(FriendAdapter friendAdapter, Friend friend) {
        this.adapter = friendAdapter;
        this.friend = friend;
    }

    @Override
    public void onClick(View v) {
        RongIM.getInstance().startPrivateChat(this.adapter.mContext, "" + this.friend.getUserId(), this.friend.getNickName());
    }
}
