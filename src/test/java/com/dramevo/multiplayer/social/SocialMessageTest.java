package com.dramevo.multiplayer.social;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.dramevo.multiplayer.activity.MyConversationActivity;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.util.InfoStore;
import com.dramevo.standin.StandInServer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.nehtener.minemultiplayer.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.MainActivity;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import static com.dramevo.multiplayer.AppStartTest.appStarted;
import static com.dramevo.multiplayer.social.SocialFixtures.await;
import static com.dramevo.multiplayer.social.SocialFixtures.befriend;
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
    /**
     * The Robolectric application; the test sends broadcasts on it and reads the app's stored
     * flags through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() {
        // Started once for the class; sign-ins and chat tokens both come from it.
        StandInServer.start();
    }

    @Test
    public void privateMessageReachesTheOtherUserAndMarksTheConversationsEntry() throws Exception {
        JsonObject me = signIn("Me");
        JsonObject friend = signIn("Friend");

        // The friend writes before me ever connects, so the message has to reach me as one already
        // waiting for him.
        friendWrites(friend, me);

        use(me);
        // The new-message flag is still unset before my conversation screen opens.
        assertFalse(InfoStore.getInstance(app).getBoolean("newFriendMessageFlag", false));
        Robolectric.buildActivity(MyConversationActivity.class).setup();
        // Opening the screen connects me with my own token; the friend-message broadcast shows the
        // waiting message came in.
        await(() -> received("BROADCASEACTION_FRIEND_MSG"));
        assertTrue(InfoStore.getInstance(app).getBoolean("newFriendMessageFlag", false));
        // latest lists newest first, so index 0 is the single message the friend sent.
        assertEquals("ready?", text(latest(id(friend)).get(0)));
    }

    @Test
    public void tappedFriendOpensTheChatThatShowsHisTextAndSendsMine() throws Exception {
        JsonObject me = signIn("Me");
        JsonObject friend = signIn("Friend");
        befriend(me, friend);
        friendWrites(friend, me);

        use(me);
        MyConversationActivity screen = Robolectric.buildActivity(MyConversationActivity.class).setup().get();
        ListView friends = (ListView) screen.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.lv);
        // Two rows, the head row and the one friend, mean the friend list has loaded.
        await(() -> friends.getAdapter().getCount() == 2);
        friends.getAdapter().getView(1, null, friends).performClick();
        // The tap only records the started intent, so the chat screen is built from that intent by
        // hand.
        Activity chat = Robolectric.buildActivity(MainActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        ListView texts = (ListView) chat.findViewById(android.R.id.list);
        await(() -> texts.getCount() == 1);
        assertEquals("ready?", texts.getItemAtPosition(0));
        // The empty text in the middle is sent too, but the wait below counts only "ready?", "hi"
        // and "bye": 1 + 2 = 3 rows, so an empty text adds no row.
        for (String text : new String[]{"hi", "", "bye"}) {
            ((EditText) chat.findViewById(android.R.id.edit)).setText(text);
            chat.findViewById(android.R.id.button1).performClick();
        }
        await(() -> texts.getCount() == 3);

        // Switching back to the friend clears the token again, so his new conversation screen
        // connects as him.
        use(friend);
        Robolectric.buildActivity(MyConversationActivity.class).setup();
        await(() -> latest(id(me)).size() == 3);
        // Newest first: "bye" at 0, then "hi" at 1, and "ready?" at 2.
        assertEquals("bye", text(latest(id(me)).get(0)));
        assertEquals("hi", text(latest(id(me)).get(1)));
    }

    /** The friend writes "ready?" to me from the in-game chat. */
    private void friendWrites(JsonObject friend, JsonObject me) throws Exception {
        use(friend);
        // Building the screen makes it fetch a chat token and connect.
        Robolectric.buildActivity(MyConversationActivity.class).setup();
        // The stored token shows the screen has fetched it; until then, no chat message can be
        // sent.
        await(() -> InfoStore.getInstance(app).getString("rongToken", null) != null);
        // The same broadcast the in-game chat sends: the target's id as a string and the text.
        app.sendBroadcast(new Intent("com.nehtener.minemultiplayer.float.chat.sendmsg")
                .putExtra("floatchattargetid", "" + id(me)).putExtra("floatchattext", "ready?"));
        // Reading the history back proves that the message was stored for the conversation with
        // me.
        await(() -> !latest(id(me)).isEmpty());
    }

    /** Signs the user in to the app; a new user has no chat token yet. */
    private void use(JsonObject user) {
        appStarted();
        AccountCenter.setObject(new Gson().fromJson(user, AccountCenter.class), app);
        // Clearing the token makes the next conversation screen fetch one for this user and not
        // reuse the previous user's.
        InfoStore.getInstance(app).putString("rongToken", null);
    }

    /** The connected user's messages with the other user, newest first. */
    private static List<Message> latest(long userId) {
        // The list is filled inside the callback; when the answer comes later, this call returns
        // it empty and await simply asks again on its next poll.
        final List<Message> got = new ArrayList<>();
        // At most 9 of the newest messages, more than either test needs.
        RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, "" + userId, 9,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        got.addAll(messages);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
        return got;
    }

    private static String text(Message message) {
        return ((TextMessage) message.getContent()).getContent();
    }

    private boolean received(String action) {
        // Iterates over a copy of the recorded broadcasts, so intents added during the loop do not
        // affect it.
        for (Intent intent : new ArrayList<>(shadowOf(app).getBroadcastIntents())) {
            if (action.equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }
}
