package com.sandboxol.game;

import android.os.Looper;

import com.dramevo.multiplayer.data.constant.UrlConstant;
import com.dramevo.multiplayer.webapi.HttpRequest;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sandboxol.game.entity.CreateGameParam;
import com.sandboxol.game.entity.EnterGameParam;

import java.time.Duration;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Accounts (made through the web API of the stand-in server) and room requests for the game-service tests. */
public final class GameServiceFixtures {
    /**
     * Requests go through UrlConstant.resolve, never to this address as written.
     */
    private static final String API = "http://api.gameservice.example:9800/api/v1/";

    /** A signed-in user (a first sign-in through another platform); has userId and token. */
    public static JsonObject signIn() {
        String body = HttpRequest.post(UrlConstant.resolve(API + "login?platform=google"))
                .form(Collections.singletonMap("uid", "g-" + UUID.randomUUID())).readBody();
        return new Gson().fromJson(body, JsonObject.class);
    }

    /** A visitor of a new device; has userId and token. */
    public static JsonObject visitor() {
        // A random device id with isExpired=0 gives a new visitor on each call.
        String body = HttpRequest.get(UrlConstant.resolve(API + "visitor?isExpired=0&id=" + UUID.randomUUID())).readBody();
        return new Gson().fromJson(body, JsonObject.class);
    }

    public static long id(JsonObject user) {
        return user.get("userId").getAsLong();
    }

    public static String token(JsonObject user) {
        return user.get("token").getAsString();
    }

    public static CreateGameParam room(String name, String password, int maxGuest, int gameType) {
        CreateGameParam param = new CreateGameParam();
        param.setRoomName(name);
        param.setPassword(password);
        param.setMaxGuest(maxGuest);
        param.setGameType(gameType);
        // Rooms and entries both use 0.15.6, so the versions always match.
        param.setGameVersion("0.15.6");
        return param;
    }

    public static EnterGameParam enter(String gameId, String password) {
        EnterGameParam param = new EnterGameParam();
        param.setGameId(gameId);
        param.setPassword(password);
        // Must match the version in room() for entering to succeed.
        param.setGameVersion("0.15.6");
        return param;
    }

    /** Runs the main looper, with its clock, until the condition holds (30 s at most, for a busy machine). */
    public static void await(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 30000;
        while (true) {
            // idleFor also moves the looper clock 10 ms on, so delayed posts run, not just those
            // already due. The 30 s deadline is wall-clock time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
        }
    }
}
