/*
 * Receives the Rong IM connect result for the conversation list screen. Success forwards its
 * string to onTokenConnected, and that method has an empty body, like the token and error
 * callbacks.
 */
package com.dramevo.multiplayer.activity;

import io.rong.imlib.RongIMClient;

class MyConversationConnectCallback extends RongIMClient.ConnectCallback {
    final MyConversationActivity activity;

    MyConversationConnectCallback(MyConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTokenIncorrect() {

    }

    @Override
    public void onSuccess(String s) {
        onTokenConnected(s);
    }

    @Override
    public void onError(RongIMClient.ErrorCode coreErrorCode) {
    }

    public void onTokenConnected(String token) {
    }
}
