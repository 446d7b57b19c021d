/*
 * Drives the sign-in screens under Robolectric against the StandInServer: AccountActivity's login,
 * its register form and the SpringboardActivity profile form it hands off to, the Twitter and
 * Google buttons, and the expired-token dialog that sends HomeActivity back to login. Accounts are
 * made up front by registered(), a direct HTTP POST, each under a fresh uid() so tests never share
 * one; loggedIn() also saves the reply as the stored user. Web replies arrive off the main thread,
 * so each test clicks and then calls await() to pump the main looper until the screen finishes or
 * its button comes back. The static sign-ins and AccountCenter are cleared after every test.
 */
package com.dramevo.multiplayer.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.constant.UrlConstant;
import com.dramevo.multiplayer.util.FileUtil;
import com.dramevo.multiplayer.webapi.WebApi;
import com.dramevo.standin.StandInServer;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.nehtener.minemultiplayer.R;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import static com.dramevo.multiplayer.AppStartTest.appStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Signing in: the app account's login and registration, the third-party sign-ins and the forms'
 * rules, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {

    @BeforeClass
    public static void server() {
        // Runs once before any test of the class; every registered() call and every request the
        // screens send goes to this server.
        StandInServer.start();
    }

    /** Sign-ins and the logged-in account are static: leave none behind for other tests. */
    @After
    public void signOut() {
        TwitterAuthClient.signIn(null);
        // The Google test expects a failed login when no Google sign-in is set, so it relies on
        // this reset even when it runs after other tests.
        GoogleSignInApi.signIn(null);
        AccountCenter.setObject(null);
    }

    /** Runs the main looper until the web replies (which come on OkHttp's threads) have done. */
    public static void await(BooleanSupplier done) {
        // At most 3000 rounds of a 10 ms sleep, about 30 s plus the time spent idling; the
        // condition is checked before each round, so one that already holds returns at once.
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            // Runs every task queued on the paused main looper, including the callbacks the web
            // layer has posted there since the last round.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed, so the loop cannot keep
                // spinning on a broken sleep.
                throw new AssertionError(e);
            }
        }
        // Checked once more after the last round, so a condition that turned true during that
        // round still passes.
        assertTrue("timed out", done.getAsBoolean());
    }

    /** An app account made on the stand-in server; returns its user JSON. */
    static JsonObject registered(String uid, String password) throws Exception {
        JsonObject form = new JsonObject();
        form.addProperty("uid", uid);
        form.addProperty("password", password);
        // The nick name takes the first 8 characters of the uid, so the uid needs at least 8;
        // uid() gives 10, for example "a1b2c3d4e5" gives "Na1b2c3d4".
        form.addProperty("nickName", "N" + uid.substring(0, 8));
        // Setting doOutput makes HttpURLConnection send a POST carrying the JSON body written
        // below.
        HttpURLConnection c = (HttpURLConnection) new URL(UrlConstant.resolve("http://api.gameservice.example:9800/api/v1/register")).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        // The body is written and its stream closed before the reply is read.
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            // The \A delimiter makes Scanner return the whole body as one token; an error status
            // makes getInputStream throw, which fails the calling test.
            return new Gson().fromJson(new Scanner(in, "UTF-8").useDelimiter("\\A").next(), JsonObject.class);
        }
    }

    /** Makes the account the logged-in one, as a login does. */
    public static JsonObject loggedIn() throws Exception {
        String uid = uid();
        JsonObject user = registered(uid, "secret1");
        // Marks the app's start as done before the user is saved, so the start thread cannot load
        // a stored login over this one.
        appStarted();
        FileUtil.saveUserInfo(RuntimeEnvironment.getApplication(), user.toString());
        // The uid is put on the returned JSON so a later login form can be filled with it, as the
        // expired-token test does.
        user.addProperty("uid", uid);
        return user;
    }

    public static String uid() {
        // Ten hex characters from a random UUID: unique per call, and long enough both for the
        // register form's length check and for the nick name in registered().
        return UUID.randomUUID().toString().replace("-", "").substring(0, 10);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Text of the latest toast, or null when none has been shown.
     */
    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static AccountActivity account(boolean register) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountActivity.class).putExtra("isRegister", register);
        // setup() takes the activity through create, start and resume; with isRegister true the
        // register test uses the form directly, without clicking tvRegister.
        return Robolectric.buildActivity(AccountActivity.class, intent).setup().get();
    }

    @Test
    public void appAccountLoginKeepsTheUserAndAnswers100000() throws Exception {
        String uid = uid();
        JsonObject user = registered(uid, "secret1");
        AccountActivity activity = account(false);
        type(activity, R.id.etAccount, uid);
        type(activity, R.id.etPassword, "secret1");
        // The click sends the login; the reply comes back off the main thread, so the asserts wait
        // until the activity finishes.
        activity.findViewById(R.id.btnLogin).performClick();
        await(activity::isFinishing);

        // 100000 is the result code the screen finishes with after a successful login; the
        // register test expects the same code.
        assertEquals(100000, shadowOf(activity).getResultCode());
        assertEquals(user.get("userId").getAsLong(), AccountCenter.getObject().getUserId());
        assertEquals(activity.getString(R.string.other_login_success), toast());
    }

    @Test
    public void loginErrorsAndEmptyFieldsAreShownAndTheButtonComesBack() throws Exception {
        String uid = uid();
        registered(uid, "secret1");
        AccountActivity activity = account(false);
        View login = activity.findViewById(R.id.btnLogin);

        type(activity, R.id.etAccount, uid);
        // With the password empty the form stops before any request is sent, so the toast is there
        // without waiting.
        login.performClick();
        assertEquals(activity.getString(R.string.inputAccountPassword), toast());

        type(activity, R.id.etPassword, "wrong11");
        login.performClick();
        // The button stays disabled while the request is out; its coming back marks that the error
        // reply has been handled.
        await(login::isEnabled);
        assertEquals(activity.getString(R.string.net_password_error), toast());

        // A fresh uid that was never registered, with the wrong password still typed.
        type(activity, R.id.etAccount, uid());
        login.performClick();
        await(login::isEnabled);
        assertEquals(activity.getString(R.string.net_user_not_exist), toast());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void registerGoesThroughTheProfileFormAndSavesTheNewUser() {
        AccountActivity activity = account(false);
        // Switches the screen to its register form; the idle runs what the switch posted before
        // the fields are filled.
        activity.findViewById(R.id.tvRegister).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String uid = uid();
        type(activity, R.id.etAccount, uid);
        type(activity, R.id.etPassword, "secret1");
        type(activity, R.id.etConfirmPassword, "secret1");
        activity.findViewById(R.id.btnGo).performClick();
        ShadowActivity shadow = shadowOf(activity);
        // Registering starts the profile form for a result once the server answers, so the test
        // waits for that start.
        await(() -> shadow.peekNextStartedActivityForResult() != null);

        Intent profile = shadow.getNextStartedActivityForResult().intent;
        assertEquals(10, profile.getIntExtra("springboardType", -1));
        assertEquals(0, profile.getIntExtra("updateType", -1));
        // Robolectric does not launch started activities, so the profile form is built here from
        // the very intent AccountActivity sent.
        SpringboardActivity form = Robolectric.buildActivity(SpringboardActivity.class, profile).setup().get();
        type(form, R.id.etNickName, "R" + uid);
        form.findViewById(R.id.btnSure).performClick();
        await(form::isFinishing);
        // 12306 is the code the profile form finishes with once the nick name has been saved to
        // the logged-in account.
        assertEquals(12306, shadowOf(form).getResultCode());
        assertEquals("R" + uid, AccountCenter.getObject().getNickName());

        // Hands that result back to AccountActivity, which then finishes with the same 100000 as a
        // plain login.
        shadow.receiveResult(profile, 12306, new Intent());
        assertTrue(activity.isFinishing());
        assertEquals(100000, shadow.getResultCode());
    }

    @Test
    public void registerFormRefusesShortFieldsAndDifferingPasswords() {
        AccountActivity activity = account(true);
        View go = activity.findViewById(R.id.btnGo);
        // Three characters is too short for an account name; each later step fixes one field and
        // trips the next check.
        type(activity, R.id.etAccount, "abc");
        go.performClick();
        assertEquals(activity.getString(R.string.other_uid_short), toast());
        type(activity, R.id.etAccount, uid());
        // Five characters is rejected; the next step's six passes the length check and reaches the
        // equality check.
        type(activity, R.id.etPassword, "12345");
        go.performClick();
        assertEquals(activity.getString(R.string.other_password_short), toast());
        type(activity, R.id.etPassword, "123456");
        type(activity, R.id.etConfirmPassword, "123457");
        go.performClick();
        assertEquals(activity.getString(R.string.other_password_not_equal), toast());
        // A refused form neither disables the button nor starts the profile form.
        assertTrue(go.isEnabled());
        assertNull(shadowOf(activity).peekNextStartedActivityForResult());

        // The agreement comes from the asset; declining it blocks registering.
        activity.findViewById(R.id.tvProtocol).performClick();
        // The agreement dialog's text is loaded after the dialog shows, so the test waits for it
        // before declining.
        TextView agreement = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMsg);
        await(() -> agreement.getText().toString().startsWith("User agreement"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel).performClick();
        assertTrue(!go.isEnabled());
    }

    @Test
    public void twitterSignInRegistersTheNewAccountUnderItsName() {
        // A random token gives the server an account it has not seen, so signing in registers a
        // new one; the session's user name is "birdy".
        TwitterAuthClient.signIn(new TwitterSession(new TwitterAuthToken("tw-" + uid(), "s"), System.nanoTime(), "birdy"));
        AccountActivity activity = account(false);
        activity.findViewById(R.id.btnTwitter).performClick();
        await(activity::isFinishing);

        assertEquals(100000, shadowOf(activity).getResultCode());
        AccountCenter user = AccountCenter.getObject();
        assertEquals("twitter", user.getPlatform());
        // The nick name only has to start with the Twitter user name.
        assertTrue(user.getNickName().startsWith("birdy"));
    }

    @Test
    public void googleSignInIsRefusedUntilSignedIn() {
        AccountActivity activity = account(false);
        activity.findViewById(R.id.btnGoogle).performClick();
        // The Google button starts its sign-in screen for a result; the OK result sent back with
        // an empty intent carries no account.
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, new Intent());
        assertEquals(activity.getString(R.string.other_login_fails), toast());
        // A failed sign-in keeps the screen open.
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void expiredTokenDialogLogsOutAndTheNextLoginGoesHome() throws Exception {
        JsonObject user = loggedIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Replacing the saved token makes the next call, getTasks, come back with the token error.
        AccountCenter.getObject().setToken("expired");
        WebApi.getTasks(home, null);
        String expired = home.getString(R.string.error_token);
        // Waits until the latest dialog shows the token error text, not merely until any dialog is
        // up.
        await(() -> ShadowDialog.getLatestDialog() != null && expired.equals(
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMsg)).getText().toString()));
        // Confirming the dialog finishes HomeActivity and starts the login screen with logout set.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSure).performClick();
        assertTrue(home.isFinishing());
        Intent login = shadowOf(home).getNextStartedActivityForResult().intent;
        assertTrue(login.getBooleanExtra("logout", false));

        // The intent from HomeActivity is used exactly as it was sent, so the logout extra reaches
        // AccountActivity.
        AccountActivity activity = Robolectric.buildActivity(AccountActivity.class, login).setup().get();
        type(activity, R.id.etAccount, user.get("uid").getAsString());
        type(activity, R.id.etPassword, "secret1");
        activity.findViewById(R.id.btnLogin).performClick();
        await(activity::isFinishing);
        // After a logout the login starts HomeActivity again instead of only returning a result.
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
