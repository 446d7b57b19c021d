/*
 * Receives the latest private messages fetched by ChatRoom.getLastPrivateChatMsg and broadcasts
 * them, restricted to the app's package, as a Serializable extra msglist under the action
 * float.chat.get.msg.list. Errors are only logged, and a null or empty list sends no broadcast, so
 * receivers see no update for a conversation without messages.
 */
package io.rong.imkit.util;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.io.Serializable;
import java.util.List;

final class LatestMessagesCallback extends RongIMClient.ResultCallback {
    final Context context;

    LatestMessagesCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        Log.e("FloatChat", "onError");
        Log.e("MessageListFragment", "getLatestMessages, " + errorCode.toString());
    }

    @Override
    public void onSuccess(Object o) {
        List<Message> list = (List<Message>) o;

        Log.e("FloatChat", "onSuccess");

        if (null != list && list.size() != 0) {
            context.sendBroadcast(new Intent("float.chat.get.msg.list").setPackage(context.getPackageName()).putExtra("msglist", (Serializable) list));
        }
    }
}
