/*
 * On a successful Rong IM connect, opens the activity's conversation from its stored target id and
 * title. The incorrect-token and error callbacks do nothing.
 */
package com.dramevo.multiplayer.activity;

import io.rong.imlib.RongIMClient;

class ConversationConnectCallback extends RongIMClient.ConnectCallback {
    final ConversationActivity activity;

    ConversationConnectCallback(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTokenIncorrect() {
    }

    @Override
    public void onSuccess(String userId) {
        onConnectedUser(userId);
    }

    /**
     * The connected user id is ignored, so targetId and title must already be set on the activity.
     */
    public void onConnectedUser(String userId) {
        activity.openConversation(activity.targetId, activity.title);
    }

    @Override
    public void onError(RongIMClient.ErrorCode e) {
    }
}
