package com.dramevo.multiplayer.social;

import android.app.Application;
import android.content.Intent;

import com.dramevo.multiplayer.activity.MyConversationActivity;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.util.InfoStore;
import com.dramevo.standin.StandInServer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import static com.dramevo.multiplayer.AppStartTest.appStarted;
import static com.dramevo.multiplayer.social.SocialFixtures.await;
import static com.dramevo.multiplayer.social.SocialFixtures.id;
import static com.dramevo.multiplayer.social.SocialFixtures.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A private message between two users of the app: the chat set up at the app's start, connected
 * by the conversation screen with the token the web API hands out.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialMessageTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @Test
    public void privateMessageReachesTheOtherUserAndMarksTheConversationsEntry() throws Exception {
        JsonObject me = signIn("Me");
        JsonObject friend = signIn("Friend");

        use(friend);
        Robolectric.buildActivity(MyConversationActivity.class).setup();
        await(() -> InfoStore.getInstance(app).getString3("rongToken", null) != null);
        app.sendBroadcast(new Intent("com.nehtener.minemultiplayer.float.chat.sendmsg")
                .putExtra("floatchattargetid", "" + id(me)).putExtra("floatchattext", "ready?"));
        await(() -> sentTo(id(me)));

        use(me);
        assertFalse(InfoStore.getInstance(app).getBoolean4("newFriendMessageFlag", false));
        Robolectric.buildActivity(MyConversationActivity.class).setup();
        await(() -> InfoStore.getInstance(app).getBoolean4("newFriendMessageFlag", false));
        assertTrue(received("BROADCASEACTION_FRIEND_MSG"));
        final List<Message> got = new ArrayList<>();
        RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, "" + id(friend), 1,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        got.addAll(messages);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
        assertEquals("ready?", ((TextMessage) got.get(0).getContent()).getContent());
    }

    /** Signs the user in to the app; a new user has no chat token yet. */
    private void use(JsonObject user) {
        appStarted();
        AccountCenter.setObject(new Gson().fromJson(user, AccountCenter.class), app);
        InfoStore.getInstance(app).putString("rongToken", null);
    }

    private boolean sentTo(long userId) {
        final boolean[] sent = new boolean[1];
        RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, "" + userId, 1,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        sent[0] = !messages.isEmpty();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
        return sent[0];
    }

    private boolean received(String action) {
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }
}
