package com.dramevo.multiplayer.social;

import android.os.Looper;

import com.dramevo.multiplayer.data.constant.UrlConstant;
import com.dramevo.multiplayer.webapi.HttpRequest;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Users of the stand-in server for the friends and chat tests, and waiting for the app's background work. */
final class SocialFixtures {
    /**
     * The version 1 API; every path below is relative to it.
     */
    private static final String API = "http://api.gameservice.example:9800/api/v1/";

    private SocialFixtures() {
    }

    /** A new signed-in user with a new nickname; has userId, token and nickName. */
    static JsonObject signIn(String name) {
        // An 8-character random suffix keeps nicknames apart between tests on the shared server.
        String nickName = name + "-" + UUID.randomUUID().toString().substring(0, 8);
        // A new random uid each call, so each call creates a new account.
        JsonObject user = new Gson().fromJson(HttpRequest.post(UrlConstant.resolve(API + "login?platform=google"))
                .form(Collections.singletonMap("uid", "g-" + UUID.randomUUID())).readBody(), JsonObject.class);
        HttpRequest.post(UrlConstant.resolve(API + "user/" + id(user) + "/profiles")).setHeader("Access-Token", token(user))
                .form(Collections.singletonMap("nickName", nickName)).readBody();
        // Stored on the returned user so tests can compare it with what screens show.
        user.addProperty("nickName", nickName);
        return user;
    }

    /** The user's chat token, as the app gets it. */
    static String rongToken(JsonObject user) {
        String body = HttpRequest.get(UrlConstant.resolve(API + "user/" + id(user) + "/rong-token?isExpired=0"))
                .setHeader("Access-Token", token(user)).readBody();
        return new Gson().fromJson(body, JsonObject.class).get("token").getAsString();
    }

    /** The second user asks the first to be friends, and the first accepts. */
    static void befriend(JsonObject user, JsonObject other) {
        call(other, "friends/request?friendId=" + id(user));
        call(user, "friends/accept?friendId=" + id(other));
    }

    /** A call of the user to the web API's user/{id}/ path. */
    static String call(JsonObject user, String path) {
        return HttpRequest.post(UrlConstant.resolve(API + "user/" + id(user) + "/" + path)).setHeader("Access-Token", token(user))
                .form(Collections.emptyMap()).readBody();
    }

    static long id(JsonObject user) {
        return user.get("userId").getAsLong();
    }

    static String token(JsonObject user) {
        return user.get("token").getAsString();
    }

    /** Runs the main looper until the condition holds (20 s at most). */
    static void await(Callable<Boolean> condition) throws Exception {
        // At most 20 s, checking after each idle of the main looper.
        long deadline = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // Fails the test once the deadline passes with the condition still false.
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
        }
    }
}
