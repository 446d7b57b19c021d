package com.dramevo.minecraft.mcfloat;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.standin.StandInServer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mojang.minecraftpe.MainActivity;
import com.sandboxol.game.GameServiceFixtures;
import com.sandboxol.game.entity.CreateGameResult;
import com.sandboxol.game.entity.EnterGameResult;
import com.sandboxol.game.webapi.GameApi;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static com.dramevo.multiplayer.AppStartTest.appStarted;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's signed-in player, the game started with a room, and the other players of the room. */
final class InGameFixtures {
    /**
     * The area id sent with every create and enter in these fixtures.
     */
    static final int AREA = 1003;

    /** A new account, signed in as the app's user. */
    static JsonObject signInApp(String nickName) {
        // Also reached after guest() has already started the server.
        StandInServer.start();
        JsonObject user = GameServiceFixtures.signIn();
        AccountCenter account = new AccountCenter();
        account.setUserId(GameServiceFixtures.id(user));
        account.setToken(GameServiceFixtures.token(user));
        account.setNickName(nickName);
        // Stored as a sign-in stores it, so the app's start-up load of the stored user keeps it.
        appStarted();
        AccountCenter.setObject(account, RuntimeEnvironment.getApplication());
        return user;
    }

    /** The game as the app's start broadcast starts it, with a create (host) or enter reply. */
    static ActivityController<MainActivity> launch(Object reply, boolean isHost) {
        // The game is installed, in a version the map-info tab is made for.
        PackageInfo game = new PackageInfo();
        game.packageName = "com.mojang.minecraftpe";
        game.versionName = "0.15.6";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(game);
        // The whole create or enter reply goes in as JSON; isHost tells the game which of the two
        // it is.
        Intent start = new Intent("oversea_BD_Start_MC").putExtra("hostInfo", new Gson().toJson(reply)).putExtra("isHost", isHost);
        return Robolectric.buildActivity(MainActivity.class, start).setup();
    }

    /** A room the app's user hosts, its game started. */
    static final class Session {
        final JsonObject user;
        final CreateGameResult created;
        final ActivityController<MainActivity> game;
        /** The other player, and its relay connection, when the app's user is a guest. */
        JsonObject other;
        /**
         * Both stay null in a session the app's user hosts.
         */
        RelayPeer peer;

        Session(JsonObject user, CreateGameResult created, ActivityController<MainActivity> game) {
            this.user = user;
            this.created = created;
            this.game = game;
        }

        MainActivity activity() {
            return game.get();
        }

        /** The game ends: it finishes, and its activity goes away. */
        void end() {
            // finish() comes first, so the pause, stop and destroy that follow run as they do for
            // an activity that ends itself.
            game.get().finish();
            game.pause().stop().destroy();
        }
    }

    /** A room another player hosts over its own relay connection, the app's user in it as a guest. */
    static Session guest(String nickName) throws Exception {
        StandInServer.start();
        JsonObject other = GameServiceFixtures.signIn();
        // The other player creates the room and joins its relay as host, and waits for "OK",
        // before the app's user enters.
        CreateGameResult created = GameApi.createGame(GameServiceFixtures.room("Sky", "", 4, 0), GameServiceFixtures.id(other),
                GameServiceFixtures.token(other), AREA);
        RelayPeer peer = new RelayPeer(created.getGameAddr(), true, GameServiceFixtures.id(other), created.getHostToken(), "Hosty");
        peer.expect("OK");
        JsonObject user = signInApp(nickName);
        // Enters that room by its id; isFast is false, so no other room can be picked.
        EnterGameResult entered = GameApi.enterGame(GameServiceFixtures.enter(created.getGameData().getId(), null), false,
                GameServiceFixtures.id(user), GameServiceFixtures.token(user), AREA);
        Session session = new Session(user, created, launch(entered, false));
        session.other = other;
        session.peer = peer;
        return session;
    }

    static Session host(String nickName) {
        JsonObject user = signInApp(nickName);
        CreateGameResult created = GameApi.createGame(GameServiceFixtures.room("Sky", "", 4, 0), GameServiceFixtures.id(user),
                GameServiceFixtures.token(user), AREA);
        return new Session(user, created, launch(created, true));
    }

    /** Taps the floating icon; returns the panel it opened. */
    static View openPanel(MainActivity game) {
        View icon = floating(game, "LOGO");
        // Down, then up 10 ms later, moved by 1 and 2 px.
        icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        icon.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 101, 102, 0));
        View panel = floating(game, "MAIN_VIEW");
        assertNotNull(panel);
        return panel;
    }

    /** Opens a tab of the panel; returns the panel. */
    static View tab(View panel, int tabId) {
        panel.findViewById(tabId).performClick();
        return panel;
    }

    /** Lets the game's clock run (its ticks, the panel's timers). */
    static void play(long millis) {
        // Advances Robolectric's clock by the given time without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A call to the stand-in server's web API as the given user. */
    static String api(String method, String path, JsonObject user) throws IOException {
        // The host and port come from the system property the server sets.
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + System.getProperty(StandInServer.SETTING) + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Access-Token", GameServiceFixtures.token(user));
        if (method.equals("POST")) {
            c.setDoOutput(true);
            // Opening and closing the output stream sends a POST with an empty body.
            c.getOutputStream().close();
        }
        // getInputStream throws IOException on an error status, so a failed call fails the test.
        try (InputStream in = c.getInputStream()) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** The window over the game whose root carries the tag ("LOGO" icon, "MAIN_VIEW" panel); null when none. */
    static View floating(MainActivity game, String tag) {
        // Only windows added through this activity's WindowManager are searched.
        ShadowWindowManagerImpl windows = Shadow.extract(game.getSystemService(WindowManager.class));
        for (View v : windows.getViews()) {
            // tag.equals handles a root that has no tag.
            if (tag.equals(v.getTag())) {
                return v;
            }
        }
        return null;
    }

    /** The window over the game that holds the view with this id. */
    static View window(MainActivity game, int id) {
        ShadowWindowManagerImpl windows = Shadow.extract(game.getSystemService(WindowManager.class));
        for (View v : windows.getViews()) {
            if (v.findViewById(id) != null) {
                return v;
            }
        }
        return null;
    }

    /** Runs the main thread's messages until the condition holds (relay events arrive from another thread). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // A 10 s limit. Each round runs the main looper, checks the condition, then sleeps 20 ms.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // On timeout the latest toast is shown, since the app often reports problems that way.
            assertTrue("timed out; last toast: " + ShadowToast.getTextOfLatestToast(), System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Another player's relay connection, speaking the protocol of stubs/native/router.c. */
    static final class RelayPeer {
        final BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        private final Socket socket;
        private final OutputStream out;

        RelayPeer(String gameAddr, boolean host, long userId, String token, String nickName) throws IOException {
            String[] hp = gameAddr.split(":");
            socket = new Socket(hp[0], Integer.parseInt(hp[1]));
            out = socket.getOutputStream();
            // Host flag 1 or 0, user id, token, the same version that launch() installs, and the
            // nick name last.
            send("RELAY " + (host ? 1 : 0) + " " + userId + " " + token + " 0 1 0.15.6 " + nickName);
            // A reader thread queues every line, so expect() can wait on it with a timeout.
            final BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            Thread reader = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String line;
                        while ((line = in.readLine()) != null) {
                            lines.add(line);
                        }
                    } catch (IOException ignored) {
                    }
                }
            });
            // Daemon, so a read still blocked after the tests does not keep the JVM running.
            reader.setDaemon(true);
            reader.start();
        }

        void send(String line) throws IOException {
            out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
        }

        /** The next line starting with prefix (others are skipped). */
        String expect(String prefix) throws InterruptedException {
            while (true) {
                // Each skipped line starts a new 10 s wait.
                String line = lines.poll(10, TimeUnit.SECONDS);
                assertNotNull("no " + prefix, line);
                if (line.startsWith(prefix)) {
                    return line;
                }
            }
        }

        void leave() throws IOException {
            send("BYE");
            // Closing the socket ends the reader thread's readLine.
            socket.close();
        }
    }

    private InGameFixtures() {
    }
}
