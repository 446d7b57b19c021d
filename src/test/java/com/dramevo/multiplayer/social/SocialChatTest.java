/*
 * Drives chat the way the in-game float window does, through broadcasts whose actions start with
 * FLOAT. The results are checked through RongIMClient and through the broadcasts the app sends
 * back. Several users are signed in, and connect switches the shared chat client between them,
 * waiting for onSuccess and checking the user id it reports. command sends one broadcast carrying
 * chatRoomId, and sent finds the latest broadcast with a given action. Replies arrive
 * asynchronously, so each check waits through SocialFixtures.await.
 */
package com.dramevo.multiplayer.social;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;

import com.dramevo.multiplayer.util.InfoStore;
import com.dramevo.standin.StandInServer;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import io.rong.imkit.voicefloat.utils.PrefUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import static com.dramevo.multiplayer.social.SocialFixtures.await;
import static com.dramevo.multiplayer.social.SocialFixtures.rongToken;
import static com.dramevo.multiplayer.social.SocialFixtures.signIn;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Chat rooms of a game and private chat through the in-game float window's commands to
 * ChatRoomBroadcastReceiver, on the chat client delivering through the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialChatTest {
    /**
     * Prefix of every float-window action; command and the direct broadcasts append the rest.
     */
    private static final String FLOAT = "com.nehtener.minemultiplayer.float.";

    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @Test
    public void voiceClipSentToTheGameRoomReachesTheOtherMember() throws Exception {
        JsonObject guest = signIn("Guest");
        JsonObject host = signIn("Host");
        // A random room name keeps messages from other tests on the same server out of this room.
        String room = "room-" + UUID.randomUUID();
        // The guest is in the room, with voice off: nothing to play here.
        connect(guest);
        command("close.voice", null);
        command("enter.chat.room", room);
        // The host connects last and enters the same room, so the clip below is sent as the host.
        connect(host);
        command("enter.chat.room", room);

        File clip = File.createTempFile("clip", ".amr");
        byte[] sound = {1, 2, 3, 4, 5};
        Files.write(clip.toPath(), sound);
        // mVoiceLength is the clip's start time, not a length: with elapsedRealtime minus 3000 ms,
        // the received duration is 3000 ms, or 3 s, as asserted below.
        app.sendBroadcast(new Intent(FLOAT + "chat.room.receiver.voice.msg").putExtra("voiceUri", clip.getPath())
                .putExtra("chatRoomId", room).putExtra("senderNickName", host.get("nickName").getAsString())
                .putExtra("mVoiceLength", SystemClock.elapsedRealtime() - 3000));
        // Sent clips are deleted.
        await(() -> !clip.exists());

        // Reconnecting as the guest lets the test read the room's latest messages from the guest's
        // side.
        connect(guest);
        final List<Message> got = new ArrayList<>();
        await(() -> {
            // Asks for up to 5 latest messages, and polls until at least one has arrived.
            RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.CHATROOM, room, 5, collect(got));
            return !got.isEmpty();
        });
        VoiceMessage voice = (VoiceMessage) got.get(0).getContent();
        // The sender's nickname travels in the message's extra field.
        assertEquals(host.get("nickName").getAsString(), voice.getExtra());
        assertEquals(String.valueOf(SocialFixtures.id(host)), got.get(0).getSenderUserId());
        assertEquals(3, voice.getDuration());
        // The received audio file has exactly the five bytes written into the clip.
        assertArrayEquals(sound, Files.readAllBytes(new File(voice.getUri().getPath()).toPath()));
    }

    @Test
    public void floatWindowCommandsDriveRoomsVoiceAndPrivateChat() throws Exception {
        JsonObject me = signIn("Me");
        JsonObject friend = signIn("Friend");
        String room = "room-" + UUID.randomUUID();
        connect(me);
        command("close.voice", null);
        // close.voice and open.voice switch the voice preference that PrefUtils reads back.
        assertFalse(PrefUtils.NewInstance(app).isOpenVoice());
        command("open.voice", null);
        assertTrue(PrefUtils.NewInstance(app).isOpenVoice());

        // A private text comes back as the conversation's latest messages, then in the conversation list.
        app.sendBroadcast(new Intent(FLOAT + "chat.sendmsg").putExtra("floatchattargetid", "" + SocialFixtures.id(friend))
                .putExtra("floatchattext", "see you there"));
        await(() -> sent("float.chat.get.msg.list") != null);
        // The app answers a sent text with a broadcast listing the conversation's messages, the
        // newest first.
        Message latest = ((List<Message>) sent("float.chat.get.msg.list").getSerializableExtra("msglist")).get(0);
        assertEquals("see you there", ((TextMessage) latest.getContent()).getContent());
        command("chat.conversationlist", null);
        await(() -> sent("float.chat.get.conversation.list") != null);
        Conversation conversation = ((List<Conversation>) sent("float.chat.get.conversation.list").getSerializableExtra("convensationlist")).get(0);
        assertEquals("" + SocialFixtures.id(friend), conversation.getTargetId());

        // Leaving the room takes the user out of it on the service too.
        command("enter.chat.room", room);
        // Each default is the opposite of the expected value, so a missing key fails the
        // assertion.
        assertFalse(PrefUtils.NewInstance(app).getBoolean("isLeaveChatRoom", true));
        command("leave.chat.room", room);
        assertTrue(PrefUtils.NewInstance(app).getBoolean("isLeaveChatRoom", false));
        // Leaving the room is also announced in a broadcast from the app.
        assertTrue(sent(FLOAT + "is.leave.chat.room") != null);
        final RongIMClient.ErrorCode[] refused = new RongIMClient.ErrorCode[1];
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.CHATROOM, room, TextMessage.obtain("anyone?"), "", "",
                new RongIMClient.SendMessageCallback() {
                    @Override
                    public void onSuccess(Integer messageId) {
                    }

                    @Override
                    public void onError(Integer messageId, RongIMClient.ErrorCode errorCode) {
                        refused[0] = errorCode;
                    }
                });
        await(() -> refused[0] != null);
        // NOT_IN_CHATROOM shows that the chat service, not just the local flag, has the user out
        // of the room.
        assertEquals(RongIMClient.ErrorCode.NOT_IN_CHATROOM, refused[0]);
    }

    @Test
    public void privateMessageAfterAGameSetsTheUnreadDot() throws Exception {
        JsonObject me = signIn("Me");
        String room = "room-" + UUID.randomUUID();
        connect(me);
        command("enter.chat.room", room);
        // The user has been in a game's room and left it before the private message arrives.
        command("leave.chat.room", room);
        connect(signIn("Friend"));
        app.sendBroadcast(new Intent(FLOAT + "chat.sendmsg").putExtra("floatchattargetid", "" + SocialFixtures.id(me))
                .putExtra("floatchattext", "good game"));
        await(() -> sent("float.chat.get.msg.list") != null);
        // Reconnecting as the recipient makes the client receive the friend's message and set the
        // unread flag in InfoStore.
        connect(me);
        await(() -> InfoStore.getInstance(app).getBoolean("newFriendMessageFlag", false));
    }

    private Intent sent(String action) {
        Intent last = null;
        // Iterates over a copy, so broadcasts recorded during the scan don't disturb the loop.
        for (Intent intent : new ArrayList<>(shadowOf(app).getBroadcastIntents())) {
            if (action.equals(intent.getAction())) {
                last = intent;
            }
        }
        // The last matching broadcast wins; null means none was sent with that action.
        return last;
    }

    private void connect(JsonObject user) throws Exception {
        // A one-element array lets the callback hand the connected user id back to the waiting
        // test.
        final String[] connected = new String[1];
        RongIMClient.connect(rongToken(user), new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
            }

            @Override
            public void onSuccess(String userId) {
                connected[0] = userId;
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        await(() -> connected[0] != null);
        // The chat user id is the signed-in user's numeric id as a string.
        assertEquals(String.valueOf(SocialFixtures.id(user)), connected[0]);
    }

    private void command(String action, String room) throws Exception {
        // Commands with no room pass null, leaving chatRoomId without a value.
        app.sendBroadcast(new Intent(FLOAT + action).putExtra("chatRoomId", room));
        // The condition is already true; this only follows the broadcast, with nothing to wait
        // for.
        await(() -> true);
    }

    private static RongIMClient.ResultCallback<List<Message>> collect(final List<Message> into) {
        return new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                // Each result replaces the list, so a poll sees only the latest query's messages.
                into.clear();
                into.addAll(messages);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        };
    }
}
