/*
 * Handles the join result: failure is only logged, while success stamps ChatRoom.joinChatTime and
 * then clears the room's messages, which in turn registers the receive listener.
 */
package io.rong.imkit.util;

import android.content.Context;
import android.util.Log;

import io.rong.imlib.RongIMClient;

final class JoinChatRoomCallback extends RongIMClient.OperationCallback {
    final String chatRoomId;
    final Context context;

    JoinChatRoomCallback(String chatRoomId, Context context) {
        this.chatRoomId = chatRoomId;
        this.context = context;
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        Log.e("ChatRoom", "join room failed " + errorCode);
    }

    @Override
    public void onSuccess() {
        Log.e("ChatRoom", "join room success " + chatRoomId);
        // Stamped before listening starts, so voice messages sent earlier are not played.
        ChatRoom.joinChatTime = System.currentTimeMillis();
        ChatRoom.clearMessages(chatRoomId, context);
    }
}
