package com.sandboxol.game;

import com.dramevo.standin.StandInServer;
import com.google.gson.JsonObject;
import com.sandboxol.game.entity.CreateGameResult;
import com.sandboxol.game.entity.EnterGameResult;
import com.sandboxol.game.entity.GameData;
import com.sandboxol.game.entity.GameListParam;
import com.sandboxol.game.entity.GameListResult;
import com.sandboxol.game.webapi.GameApi;

import org.junit.BeforeClass;
import org.junit.Test;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import static com.sandboxol.game.GameServiceFixtures.enter;
import static com.sandboxol.game.GameServiceFixtures.id;
import static com.sandboxol.game.GameServiceFixtures.room;
import static com.sandboxol.game.GameServiceFixtures.signIn;
import static com.sandboxol.game.GameServiceFixtures.token;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class GameServiceRoomsTest {
    /**
     * The region id passed to the room calls; the list query for 1002 checks that a room stays out
     * of other regions.
     */
    private static final int EUROPE = 1003;

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @Test
    public void hostOpensRoomThatGuestsListAndEnter() {
        JsonObject host = signIn();
        JsonObject guest = signIn();
        CreateGameResult created = GameApi.createGame(room("Sky", "", 4, 1), id(host), token(host), EUROPE);
        assertEquals(1, created.getCode());
        assertEquals(System.getProperty(StandInServer.SETTING), created.getGameAddr());
        GameData game = created.getGameData();

        // The list is filtered by game type and region: the room (type 1, region EUROPE) is
        // expected for a type 1 query there, but not for type 3 and not in region 1002.
        GameListParam survival = new GameListParam();
        survival.setGameType(1);
        assertTrue(ids(GameApi.getGameList(survival, id(guest), token(guest), EUROPE)).contains(game.getId()));
        GameListParam pvp = new GameListParam();
        pvp.setGameType(3);
        assertFalse(ids(GameApi.getGameList(pvp, id(guest), token(guest), EUROPE)).contains(game.getId()));
        assertFalse(ids(GameApi.getGameList(survival, id(guest), token(guest), 1002)).contains(game.getId()));

        // After one guest enters, curGuest is 1 and the user list holds the host first (rId 1),
        // then the guest; the guest gets its own token, distinct from the host's.
        EnterGameResult entered = GameApi.enterGame(enter(game.getId(), null), false, id(guest), token(guest), EUROPE);
        assertEquals(1, entered.getCode());
        assertEquals(1, entered.getGameData().getCurGuest());
        assertEquals(id(host), entered.getUserList().get(0).getUserId());
        assertEquals(1, entered.getUserList().get(0).getrId());
        assertEquals(id(guest), entered.getUserList().get(1).getUserId());
        assertNotNull(entered.getGuestToken());
        assertNotEquals(created.getHostToken(), entered.getGuestToken());
    }

    @Test
    public void unreachableServiceGivesTheConnectionFailureCode() throws Exception {
        JsonObject host = signIn();
        String server = System.getProperty(StandInServer.SETTING);
        int closedPort;
        // Binding port 0 takes a free port from the system, and closing the socket at once leaves
        // nothing listening there, so connections to it are refused.
        try (ServerSocket s = new ServerSocket(0)) {
            closedPort = s.getLocalPort();
        }
        // While the setting points at the closed port, creating and entering are expected to give
        // the connection-failure code; the finally block restores it so later tests reach the
        // running server.
        System.setProperty(StandInServer.SETTING, "127.0.0.1:" + closedPort);
        try {
            assertEquals(1000009, GameApi.createGame(room("Gone", "", 2, 0), id(host), token(host), EUROPE).getCode());
            assertEquals(1000009, GameApi.enterGame(enter("1", null), false, id(host), token(host), EUROPE).getCode());
            // The list call is only expected to return a non-null result here, not a failure code.
            assertNotNull(GameApi.getGameList(new GameListParam(), id(host), token(host), EUROPE));
        } finally {
            System.setProperty(StandInServer.SETTING, server);
        }
    }

    /**
     * Gathers the room ids of a list result in list order, for the contains checks.
     */
    private static List<String> ids(GameListResult list) {
        List<String> ids = new ArrayList<>();
        for (GameData game : list.getGameList()) {
            ids.add(game.getId());
        }
        return ids;
    }
}
