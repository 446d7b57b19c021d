/*
 * Logs the quit result; only a successful quit removes the global receive listener that
 * ClearMessagesCallback installed, so after a failed quit messages keep arriving and playing.
 */
package io.rong.imkit.util;

import android.util.Log;

import io.rong.imlib.RongIMClient;

final class QuitChatRoomCallback extends RongIMClient.OperationCallback {

    final String chatRoomId;

    QuitChatRoomCallback(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    @Override
    public void onError(RongIMClient.ErrorCode code) {
        Log.e("ChatRoom", "quitChatRoom onError " + chatRoomId + code);
    }

    @Override
    public void onSuccess() {
        RongIMClient.setOnReceiveMessageListener(null);
        Log.e("ChatRoom", "quitChatRoom onSuccess " + chatRoomId);
    }
}
