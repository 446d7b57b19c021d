package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

/**
 * Stand-in for the RongCloud chat kit (IMKit 2.x) entry point, over the chat client RongIMClient:
 * it connects and opens a conversation by the kit's conversation Uri
 * (rong://PACKAGE/conversation/TYPE?targetId=..&title=..), which the app's manifest routes to its
 * conversation activity. Its receive listener is its own, not the client's one: each message that
 * arrives reaches both, and the conversation view on screen. That view shows texts alone, so the
 * user-info provider and the extra inputs it is given are not used.
 */
public class RongIM {

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    private static final RongIM INSTANCE = new RongIM();
    private static volatile RongIMClient.OnReceiveMessageListener receiveListener;
    // The conversation view on screen.
    static volatile ConversationFragment conversation;

    static {
        RongIMClient.setKitReceiveMessageListener((message, left) -> {
            ConversationFragment shown = conversation;
            if (shown != null) {
                shown.received();
            }
            RongIMClient.OnReceiveMessageListener listener = receiveListener;
            return listener != null && listener.onReceived(message, left);
        });
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        RongContext.init(context);
    }

    public static RongIMClient connect(String token, RongIMClient.ConnectCallback callback) {
        return RongIMClient.connect(token, callback);
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
    }

    public static void resetInputExtensionProvider(Conversation.ConversationType type, InputProvider.ExtendProvider[] providers) {
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation")
                .appendPath(Conversation.ConversationType.PRIVATE.name().toLowerCase())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void logout() {
        RongIMClient.getInstance().logout();
    }
}
