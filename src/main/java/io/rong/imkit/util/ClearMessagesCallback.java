/*
 * Completes the join chain: after the chat room's messages are cleared, success and error both
 * register the receive listener, so a failed clear still leaves incoming voice handled.
 */
package io.rong.imkit.util;

import android.content.Context;

import io.rong.imlib.RongIMClient;

final class ClearMessagesCallback extends RongIMClient.ResultCallback<Boolean> {
    final Context context;

    ClearMessagesCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        ChatRoom.receiveMessageListener(context);
    }

    @Override
    public void onSuccess(Boolean aBoolean) {
        ChatRoom.receiveMessageListener(context);
    }
}
