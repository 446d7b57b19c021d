package io.rong.imlib.model;

import java.io.Serializable;

/**
 * Stand-in for the RongCloud chat SDK's Conversation: a private chat or a chat room of the
 * signed-in user, with its latest message, as the chat client lists them.
 */
public class Conversation implements Serializable {

    public enum ConversationType {
        PRIVATE, CHATROOM
    }

    private final ConversationType conversationType;
    private final String targetId;
    private final Message latestMessage;

    public Conversation(ConversationType conversationType, String targetId, Message latestMessage) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.latestMessage = latestMessage;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    /**
     * A null latestMessage throws here, while the SDK keeps sentTime as its own field.
     */
    public long getSentTime() {
        return latestMessage.getSentTime();
    }
}
