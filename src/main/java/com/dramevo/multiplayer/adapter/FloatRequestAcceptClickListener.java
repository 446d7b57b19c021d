/*
 * Accept button for a friend request in the floating request list: the request's sender and time
 * go to WebApi.acceptFriendRequest, and a FloatRequestResultListener holding this listener
 * receives the reply.
 */
package com.dramevo.multiplayer.adapter;

import android.view.View;

import com.dramevo.multiplayer.data.sqlite.RequestMessage;
import com.dramevo.multiplayer.webapi.WebApi;

class FloatRequestAcceptClickListener implements View.OnClickListener {
    final FloatRequestAdapter adapter;
    final RequestMessage message;

    FloatRequestAcceptClickListener(FloatRequestAdapter floatRequestAdapter, RequestMessage requestMessage) {
        this.adapter = floatRequestAdapter;
        this.message = requestMessage;
    }

    @Override
    public void onClick(View v) {
        WebApi.acceptFriendRequest(this.adapter.mContext, this.message.getSender(), this.message.getTime(), new FloatRequestResultListener(this));
    }
}
