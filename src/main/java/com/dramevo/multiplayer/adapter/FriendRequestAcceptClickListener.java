/*
 * Accept button in the friend-request list: WebApi.acceptFriendRequest gets the message's sender
 * and time, and an AddFriendCallback built from the adapter and the message handles the reply.
 */
package com.dramevo.multiplayer.adapter;

import android.view.View;

import com.dramevo.multiplayer.data.sqlite.RequestMessage;
import com.dramevo.multiplayer.webapi.WebApi;

class FriendRequestAcceptClickListener implements View.OnClickListener {
    final FriendRequestAdapter adapter;
    final RequestMessage message;

    FriendRequestAcceptClickListener(FriendRequestAdapter friendRequestAdapter, RequestMessage requestMessage) {
        this.adapter = friendRequestAdapter;
        this.message = requestMessage;
    }

    @Override
    public void onClick(View v) {
        WebApi.acceptFriendRequest(this.adapter.mContext, this.message.getSender(), this.message.getTime(), new AddFriendCallback(this.adapter, this.message));
    }
}
