/*
 * Global receive handler installed after a chat-room join. Non-private voice messages are queued
 * on PlayList when voice is enabled in PrefUtils and the message was sent after
 * ChatRoom.joinChatTime, with the message extra used as the sender nickname. Any private message
 * instead triggers a reload of the 30 latest messages with its sender, which
 * LatestMessagesCallback broadcasts.
 */
package io.rong.imkit.util;

import android.content.Context;

import io.rong.imkit.entity.VoiceItem;
import io.rong.imkit.voicefloat.utils.PrefUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.VoiceMessage;

final class ReceivedMessageListener implements RongIMClient.OnReceiveMessageListener {
    final Context context;

    ReceivedMessageListener(Context context) {
        this.context = context;
    }

    @Override
    public boolean onReceived(Message message, int i) {

        if (message.getContent() instanceof VoiceMessage
                && PrefUtils
                .NewInstance(context).isOpenVoice() && message.getConversationType() != Conversation.ConversationType.PRIVATE) {
            //播放提示音
            VoiceMessage circle_textMessage = (VoiceMessage) message.getContent();

            if (message.getSentTime() > ChatRoom.joinChatTime) {
                String nickname = "";

                if (null != circle_textMessage.getExtra() && !circle_textMessage.getExtra().isEmpty()) {

                    nickname = circle_textMessage.getExtra();
                }

                PlayList.getInstance(context).play(new VoiceItem(circle_textMessage.getUri(), nickname));
            }
        }

        if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
            ChatRoom.getLastPrivateChatMsg(context, message.getSenderUserId());
        }
        // Returns true for every message, whichever branch ran.
        return true;
    }
}
