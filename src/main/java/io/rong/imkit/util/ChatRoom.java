/*
 * Static entry points over the RongIMClient singleton for chat-room membership, private text
 * messages and history fetches, each answered by a small callback class in this package. Joining
 * runs a chain: a successful join stamps joinChatTime and clears the room's stored messages, and
 * the clear callback then installs ReceivedMessageListener whether or not the clear worked.
 * Quitting removes that listener on success. Sending a private message and receiving one both end
 * in getLastPrivateChatMsg, whose callback broadcasts the result inside the app package.
 */
package io.rong.imkit.util;

import android.content.Context;
import android.util.Log;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

public class ChatRoom {

    /**
     * Wall-clock millis of the last successful join, written by JoinChatRoomCallback;
     * ReceivedMessageListener plays only voice messages sent after it, and while it is 0 every
     * message passes.
     */
    static long joinChatTime = 0;

    /**
     * Replaces any global receive listener with one bound to this context; here it is called only
     * from ClearMessagesCallback, after a join.
     */
    static void receiveMessageListener(Context context) {
        if (null != RongIMClient.getInstance())
            RongIMClient.setOnReceiveMessageListener(new ReceivedMessageListener(context));
    }

    /**
     * 加入聊天室
     *
     * @param chatRoomId     聊天室id
     */
    public static void joinChatRoom(String chatRoomId, Context context) {
        if (null != RongIMClient.getInstance()) {
            RongIMClient.getInstance().joinChatRoom(chatRoomId, 1, new JoinChatRoomCallback(chatRoomId, context));
        }
    }

    /**
     * 重置聊天数据
     *
     * @param chatRoomId
     */
    static void clearMessages(String chatRoomId, Context context) {
        if (null != RongIMClient.getInstance())
            RongIMClient.getInstance().clearMessages(Conversation.ConversationType.CHATROOM, chatRoomId, new ClearMessagesCallback(context));
    }

    /**
     * 退出聊天室
     */
    public static void quitChatRoom(String chatRoomId) {
        if (null != RongIMClient.getInstance()) {
            RongIMClient.getInstance().quitChatRoom(chatRoomId, new QuitChatRoomCallback(chatRoomId));
        }
    }

    /**
     * 发送私聊文本消息
     */
    public static void sendMsgByPrivate(final Context context, String targetId, String text) {
        try {
            if (null != RongIMClient.getInstance()) {
                TextMessage textMessage = TextMessage.obtain(text);
                Log.e("FloatChat", "sendmsg: targetId," + text);
                RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, targetId, textMessage, "", "", new SendPrivateMessageCallback(context, targetId));
            }
        } catch (Exception e) {
            Log.e("sendTextMsg", "sendTextMsg : " + e.getMessage());
        }
    }

    public static void getConversationList(Context context) {
        try {
            ConversationListCallback conversationListCallback = new ConversationListCallback(context);

            RongIMClient.getInstance().getConversationList(conversationListCallback, Conversation.ConversationType.PRIVATE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取私聊聊天记录
     */
    public static void getLastPrivateChatMsg(Context context, String targetId) {

        try {
            if (null != RongIMClient.getInstance()) {
                Log.e("FloatChat", "getLastPrivateChatMsg");
                // Asks for the 30 latest messages with targetId; LatestMessagesCallback broadcasts
                // them as the message-list intent.
                RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, targetId, 30, new LatestMessagesCallback(context));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
