/*
 * Starts each background service directly with Robolectric and checks its effect from outside: a
 * friend's status read over the HTTP API, a raw socket on port 9593, the activity that a share
 * starts, and a profile field on the server. Users come from GameServiceFixtures.signIn as JSON,
 * and only userId and token are read from them. The helpers call, statusSeenBy and id build
 * requests that carry the user's token in the Access-Token header. For services that need a
 * signed-in account, appStarted and AccountCenter.setObject set up that state first.
 */
package com.dramevo.multiplayer.service;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.constant.UrlConstant;
import com.dramevo.multiplayer.router.ShareServer;
import com.dramevo.multiplayer.webapi.HttpRequest;
import com.dramevo.standin.StandInServer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.nehtener.minemultiplayer.R;
import com.sandboxol.game.entity.CreateGameResult;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.ConnectException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import static com.sandboxol.game.GameServiceFixtures.await;
import static com.sandboxol.game.GameServiceFixtures.signIn;
import static com.dramevo.multiplayer.AppStartTest.appStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's background services: the online report, the local port a web page asks, and with Play
 * services the Google+ share and the push registration.
 */
@RunWith(RobolectricTestRunner.class)
public class ServicesWorkTest {
    /**
     * Base of every API path; each full URL goes through UrlConstant.resolve before the request is
     * made.
     */
    private static final String API = "http://api.gameservice.example:9800/api/";
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Test
    public void onlineServiceReportsWhileTheAppIsInFront() throws Exception {
        JsonObject user = signIn();
        JsonObject friend = signIn();
        // The friend requests and the user accepts, so the user appears in the friend's list that
        // statusSeenBy reads.
        call(friend, "v1/user/" + id(friend) + "/friends/request?friendId=" + id(user));
        call(user, "v1/user/" + id(user) + "/friends/accept?friendId=" + id(friend));
        appStarted();
        AccountCenter.setObject(new Gson().fromJson(user, AccountCenter.class), app);
        // A resumed activity puts the app in front; it is torn down at the end of the test.
        ActivityController<Activity> front = Robolectric.buildActivity(Activity.class).setup();

        Robolectric.buildService(OnlineService.class).create();

        long deadline = System.currentTimeMillis() + 10000;
        // Polls every 20 ms until the friend sees status 0, online; the assertion fails once 10 s
        // have passed.
        while (statusSeenBy(friend) != 0) {
            assertTrue("no online report", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
        }
        front.pause().stop().destroy();
    }

    @Test
    public void localWebServiceAnswersOnItsPort() throws Exception {
        Robolectric.buildService(LocalWebService.class).create();
        String reply = null;
        long deadline = System.currentTimeMillis() + 10000;
        while (reply == null) {
            // Runs whatever is queued on the main looper on each attempt, so work posted there can
            // proceed while the test polls.
            shadowOf(Looper.getMainLooper()).idle();
            try (Socket socket = new Socket("127.0.0.1", 9593)) {
                // A minimal GET with callback=jsonp1; only the first line of the reply is read and
                // compared.
                socket.getOutputStream().write("GET /?callback=jsonp1 HTTP/1.1\r\n\r\n".getBytes(StandardCharsets.UTF_8));
                reply = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8)).readLine();
            } catch (ConnectException e) {
                assertTrue("port 9593 never opened", System.currentTimeMillis() < deadline);
                Thread.sleep(20);
            }
        }
        assertEquals("jsonp1('ok')", reply);
    }

    @Test
    public void withPlayServicesTheGooglePlusShareIsHandedOnAndThePushTokenReachesTheService() throws Exception {
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        // Installing a package named com.google.android.gms makes Play services appear present on
        // the device.
        shadowOf(app.getPackageManager()).installPackage(playServices);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ShareServer.newInstance(home).setContext(home);
        // The share server gets a hosted game with id 4711; invite shows the share dialog, whose
        // ivGPlus button must start an activity in the Google+ package.
        ShareServer.getMe().setHost(new Gson().fromJson("{\"code\":1,\"gameData\":{\"id\":\"4711\"}}", CreateGameResult.class)).invite();
        ShadowDialog.getLatestDialog().findViewById(R.id.ivGPlus).performClick();
        assertEquals("com.google.android.apps.plus", shadowOf(home).getNextStartedActivity().getPackage());

        JsonObject user = signIn();
        appStarted();
        AccountCenter.setObject(new Gson().fromJson(user, AccountCenter.class), app);
        // Clearing the started services makes getNextStartedService return the one started by
        // registerGcmToken.
        shadowOf(app).clearStartedServices();
        // registerGcmToken is private on App, so it is reached by reflection and invoked on the
        // application.
        Method registerGcmToken = App.class.getDeclaredMethod("registerGcmToken");
        registerGcmToken.setAccessible(true);
        registerGcmToken.invoke(app);
        // The recorded intent is replayed into the registration service, with flags 0 and start id
        // 1.
        Robolectric.buildService(RegistrationIntentService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // The service reports success in the RegIntentService log tag.
        await(() -> ShadowLog.getLogsForTag("RegIntentService").stream().anyMatch(log -> log.msg.equals("push token registered")));
        final String profile = UrlConstant.resolve(API + "v2/user/" + id(user) + "/profiles/" + id(user));
        // The profile is read back until the server holds the registered device token.
        await(() -> HttpRequest.get(profile).setHeader("Access-Token", user.get("token").getAsString()).readBody()
                .contains("\"deviceToken\":\"YOUR_GCM_SENDER_ID:GCM\""));
    }

    /** The status of the user (0 online, 1 in a room, 2 offline) in the friend's list. */
    private static int statusSeenBy(JsonObject friend) {
        String body = HttpRequest.get(UrlConstant.resolve(API + "v2/user/" + id(friend) + "/friends-game-status"))
                .setHeader("Access-Token", friend.get("token").getAsString()).readBody();
        // The friend has one friend, so the first entry of the list is the user's status.
        return new Gson().fromJson(body, JsonObject[].class)[0].get("status").getAsInt();
    }

    private static void call(JsonObject user, String path) {
        // The friend request and accept endpoints are posted with an empty form; their reply body
        // is read but not checked.
        HttpRequest.post(UrlConstant.resolve(API + path)).setHeader("Access-Token", user.get("token").getAsString())
                .form(Collections.emptyMap()).readBody();
    }

    private static long id(JsonObject user) {
        return user.get("userId").getAsLong();
    }
}
