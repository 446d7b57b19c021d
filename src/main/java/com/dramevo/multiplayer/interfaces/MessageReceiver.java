/*
 * Listener for incoming RongIM messages. For private conversations it stores true under
 * newFriendMessageFlag and then sends a broadcast with action BROADCASEACTION_FRIEND_MSG. Messages
 * of other conversation types are only logged.
 */
package com.dramevo.multiplayer.interfaces;

import android.content.Intent;
import android.util.Log;

import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.util.InfoStore;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class MessageReceiver
        implements RongIMClient.OnReceiveMessageListener {
    public MessageReceiver() {
    }

    @Override
    public boolean onReceived(Message message, int left) {
        Log.d("MyReceiveMessage", "message:" + message.getConversationType());
        if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
            InfoStore.getInstance(App.getAppContext()).putBoolean("newFriendMessageFlag", true);
            Intent intent = new Intent();
            intent.setAction("BROADCASEACTION_FRIEND_MSG");
            App.getAppContext().sendBroadcast(intent);
        }
        // Returns false for every message, whatever its conversation type.
        return false;
    }
}
