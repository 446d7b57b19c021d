package com.dramevo.multiplayer.wxapi;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.dramevo.multiplayer.data.loader.ShareTask;
import com.dramevo.multiplayer.interfaces.DataPostCallback;
import com.dramevo.multiplayer.router.ShareServer;
import com.dramevo.multiplayer.router.StartMc;
import com.dramevo.multiplayer.webapi.HttpRequest;
import com.dramevo.standin.StandInServer;
import com.google.gson.Gson;
import com.nehtener.minemultiplayer.R;
import com.sandboxol.game.entity.CreateGameResult;
import com.tencent.mm.sdk.openapi.BaseResp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sharing a room: the invitation's share buttons, QQ, WeChat's answer and the short share link.
 */
@RunWith(RobolectricTestRunner.class)
public class ServicesShareTest {
    /**
     * The activity-alias name in the manifest; one test checks that it points at WXEntryActivity,
     * and answer addresses every WeChat answer to it.
     */
    private static final String ALIAS = "com.nehtener.minemultiplayer.wxapi.WXEntryActivity";
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() {
        // Started once for the class; the invitation's link and the short link both depend on it.
        StandInServer.start();
    }

    @Test
    public void invitationSharesTheRoomToTwitterAndFacebook() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ShareServer.newInstance(home).setContext(home);
        // room supplies room 4711, which the share texts below must mention.
        ShareServer.getMe().setHost(room()).invite();
        Dialog invitation = ShadowDialog.getLatestDialog();

        invitation.findViewById(R.id.ivTwitter).performClick();
        // Each button starts an activity aimed at one app's package, with the text and link as
        // EXTRA_TEXT.
        Intent tweet = shadowOf(home).getNextStartedActivity();
        assertEquals("com.twitter.android", tweet.getPackage());
        assertTrue(tweet.getStringExtra(Intent.EXTRA_TEXT).contains("ID 4711"));
        // The link ends in the room's id after /v2/share/.
        assertTrue(tweet.getStringExtra(Intent.EXTRA_TEXT).endsWith("/v2/share/4711"));

        invitation.findViewById(R.id.ivFacebook).performClick();
        Intent post = shadowOf(home).getNextStartedActivity();
        assertEquals("com.facebook.katana", post.getPackage());
        assertTrue(post.getStringExtra(Intent.EXTRA_TEXT).contains("ID 4711"));
    }

    @Test
    public void qqShareClosesOnQqsAnswer() {
        Intent share = new Intent(app, QQShareActivity.class).putExtra("roomID", "4711")
                .putExtra("shareUrl", "http://share.example/v2/share/4711");
        // Creating the screen is enough for it to finish.
        assertTrue(Robolectric.buildActivity(QQShareActivity.class, share).create().get().isFinishing());
    }

    @Test
    public void weChatAnswerInGameIsShownAndCloses() throws Exception {
        // The alias's targetActivity must be WXEntryActivity, or WeChat's answers would not reach
        // it.
        assertEquals(WXEntryActivity.class.getName(),
                app.getPackageManager().getActivityInfo(new ComponentName(app, ALIAS), 0).targetActivity);
        StartMc.NewInstance(app).setIsInGame(true);

        // A cancelled share shows the cancel toast and closes.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer(BaseResp.ErrCode.ERR_USER_CANCEL)).create().get();
        assertEquals(app.getString(R.string.errCode_cancel), ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void weChatAnswerOutOfGameOpensTheSharedRoom() {
        StartMc.NewInstance(app).setIsInGame(false);
        ShareServer.newInstance(app).setContext(app);
        // Out of game, the answer needs the shared room as the host to open it.
        ShareServer.getMe().setHost(room());

        Robolectric.buildActivity(WXEntryActivity.class, answer(BaseResp.ErrCode.ERR_OK)).create();
        assertEquals(app.getString(R.string.errCode_success), ShadowToast.getTextOfLatestToast());
        boolean created = false;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            // Any recorded broadcast carrying that result code counts; the flags are OR-ed across
            // all of them.
            created |= i.getIntExtra("createGameResult", 0) == 1000005;
        }
        assertTrue(created);
    }

    @Test
    public void shareLinkIsShortenedAndLeadsBack() throws Exception {
        String link = "http://share.example/v2/share/4711";
        final AtomicReference<String> shortLink = new AtomicReference<>();
        // ShareTask runs in the background and hands the short link to postDate.
        new ShareTask(link, new DataPostCallback<String>() {
            @Override
            public void postDate(String data) {
                shortLink.set(data);
            }
        }).execute();
        // Idles the main looper each round so the result can be posted, for at most 10 s.
        long deadline = System.currentTimeMillis() + 10000;
        while (shortLink.get() == null) {
            assertTrue("no short link", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        HttpRequest back = HttpRequest.get(shortLink.get());
        // Redirects are turned off so the redirect's Location header can be read instead of being
        // followed.
        back.getConnection().setInstanceFollowRedirects(false);
        assertEquals(link, back.getHeader("Location"));
    }

    private Intent answer(int errCode) {
        // The errCode extra carries the WeChat answer code, such as ERR_OK or ERR_USER_CANCEL.
        return new Intent().setComponent(new ComponentName(app, ALIAS)).putExtra("errCode", errCode);
    }

    private static CreateGameResult room() {
        // A minimal game result: room id 4711 named Castle.
        return new Gson().fromJson("{\"code\":1,\"gameData\":{\"id\":\"4711\",\"name\":\"Castle\"}}", CreateGameResult.class);
    }
}
