/*
 * Receives the private conversation list requested by ChatRoom.getConversationList and
 * rebroadcasts it, restricted to the app's own package, as a Serializable extra under
 * convensationlist; a null or empty list sends nothing, and errors are only logged.
 */
package io.rong.imkit.util;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.io.Serializable;
import java.util.List;

final class ConversationListCallback extends RongIMClient.ResultCallback {
    final Context context;

    ConversationListCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        Log.e("ChatRoom", errorCode.getMessage() + "");
    }

    @Override
    public void onSuccess(Object o) {
        // The raw ResultCallback hands back Object, so this cast assumes the SDK delivers a List
        // of Conversation.
        List<Conversation> conversationList = (List<Conversation>) o;

        if (null != conversationList && conversationList.size() != 0) {
            context.sendBroadcast(new Intent("float.chat.get.conversation.list").setPackage(context.getPackageName()).putExtra("convensationlist", (Serializable) conversationList));
        }
    }
}
