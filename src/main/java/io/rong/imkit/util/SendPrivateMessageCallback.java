/*
 * Handles the result of ChatRoom.sendMsgByPrivate: failure is logged, and success reloads the
 * latest messages with the same target, so the sent text appears in the broadcast message list.
 */
package io.rong.imkit.util;

import android.content.Context;
import android.util.Log;

import io.rong.imlib.RongIMClient;

final class SendPrivateMessageCallback extends RongIMClient.SendMessageCallback {
    final Context context;
    final String targetId;

    SendPrivateMessageCallback(Context context, String targetId) {
        this.context = context;
        this.targetId = targetId;
    }

    @Override
    public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
        Log.e("FloatChat", "sendMsgError, " + errorCode.toString());
    }

    @Override
    public void onSuccess(Integer integer) {
        Log.e("FloatChat", "sendmsg succ" + integer);
        ChatRoom.getLastPrivateChatMsg(context, targetId);
    }
}
