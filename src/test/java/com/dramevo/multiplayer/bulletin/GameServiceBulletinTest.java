/*
 * Subscribes a Client to the bulletin server for one room and checks both of its callbacks: an
 * update when a guest enters, carrying the room id and a GameStatus JSON, and a close when the
 * host opens another room. Rooms and entries go through GameApi just as in the app. The client
 * runs on its own thread, so the test repeats the entry and idles the main looper until the
 * handler has heard something.
 */
package com.dramevo.multiplayer.bulletin;

import android.os.Looper;

import com.dramevo.standin.StandInServer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sandboxol.game.GameServiceFixtures;
import com.sandboxol.game.entity.GameStatus;
import com.sandboxol.game.webapi.ApiConfig;
import com.sandboxol.game.webapi.GameApi;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.sandboxol.game.GameServiceFixtures.enter;
import static com.sandboxol.game.GameServiceFixtures.id;
import static com.sandboxol.game.GameServiceFixtures.room;
import static com.sandboxol.game.GameServiceFixtures.signIn;
import static com.sandboxol.game.GameServiceFixtures.token;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameServiceBulletinTest {
    /**
     * The region id used both for creating the room and for entering it.
     */
    private static final int EUROPE = 1003;

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @Test
    public void clientDeliversRoomUpdatesAndClosing() throws Exception {
        JsonObject host = signIn();
        JsonObject guest = signIn();
        String roomId = GameApi.createGame(room("Watched", "", 4, 0), id(host), token(host), EUROPE).getGameData().getId();

        final List<String> updates = new ArrayList<>();
        final List<String> closed = new ArrayList<>();
        // A visitor's token is enough to listen; the host and the guest are separate accounts.
        Client client = new Client(ApiConfig.BULLETIN_SERVER, token(GameServiceFixtures.visitor()));
        client.setHandler(new BulletinClientHandler() {
            @Override
            public void onItemUpdate(String gameId, String message) {
                updates.add(gameId + " " + message);
            }

            @Override
            public void onItemClose(String gameId) {
                closed.add(gameId);
            }
        });
        client.subscribe(roomId);
        // The subscription goes out on the client's own thread, so the guest enters again (each
        // entry is published) until an update has come through.
        for (int i = 0; i < 50 && updates.isEmpty(); i++) {
            // Code 1 is a successful entry; the same guest entering again still counts as one
            // guest.
            assertEquals(1, GameApi.enterGame(enter(roomId, null), false, id(guest), token(guest), EUROPE).getCode());
            waitOnMainLooper(200);
        }
        assertTrue(updates.get(0).startsWith(roomId + " "));
        // The part after "<roomId> " is parsed as GameStatus; for example, an 8-character id skips
        // 9 characters.
        GameStatus status = new Gson().fromJson(updates.get(0).substring(roomId.length() + 1), GameStatus.class);
        assertEquals(1, status.getCurGuest());

        // A host opening a new room closes the old one.
        GameApi.createGame(room("Next", "", 4, 0), id(host), token(host), EUROPE);
        // Up to 50 waits of 100 ms, about 5 s, for the close to arrive.
        for (int i = 0; i < 50 && closed.isEmpty(); i++) {
            waitOnMainLooper(100);
        }
        assertEquals(roomId, closed.get(0));
        client.close();
    }

    private static void waitOnMainLooper(long millis) throws InterruptedException {
        // The sleep gives the client's thread time to work; the idle then runs whatever was posted
        // to the main looper before the lists are read.
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
