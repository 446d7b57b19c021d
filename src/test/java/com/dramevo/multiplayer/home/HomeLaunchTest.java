/*
 * Drives the launcher in Robolectric against the server that StandInServer starts, using
 * HomeFixtures to sign in, open rooms and wait for the game intent. One test checks a signed-in
 * player's home: the page set, the tabs mapped to pages, the kick-out prompt when a game returns,
 * and the double back press. The other starts with no account and follows the redirect to
 * VisitorActivity, the guest account it creates, and the visitor cache shown on the guest home,
 * refreshed after switching tabs. A second start then redirects again. Waits use the fixtures'
 * polling await.
 */
package com.dramevo.multiplayer.home;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dramevo.multiplayer.activity.HomeActivity;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.fragment.FollowerFragment;
import com.dramevo.multiplayer.fragment.FriendFragment;
import com.dramevo.multiplayer.fragment.HistoryFragment;
import com.dramevo.multiplayer.fragment.MeFragment;
import com.dramevo.multiplayer.fragment.NewGameFragment;
import com.dramevo.multiplayer.util.InfoStore;
import com.dramevo.multiplayer.view.BanSlideViewPager;
import com.dramevo.standin.StandInServer;
import com.dramevo.visitor.activity.VisitorActivity;
import com.dramevo.visitor.data.CacheManage;
import com.dramevo.visitor.data.VisitorCenter;
import com.dramevo.visitor.fragment.CacheFragment;
import com.dramevo.visitor.fragment.MoreFragment;
import com.nehtener.minemultiplayer.R;
import com.sandboxol.game.entity.EnterGameParam;
import com.sandboxol.game.entity.EnterGameResult;
import com.sandboxol.game.webapi.GameApi;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.ThreadPoolExecutor;

import static com.dramevo.multiplayer.home.HomeFixtures.EUROPE;
import static com.dramevo.multiplayer.AppStartTest.appStarted;
import static com.sandboxol.game.GameServiceFixtures.await;
import static com.dramevo.multiplayer.home.HomeFixtures.awaitGame;
import static com.dramevo.multiplayer.home.HomeFixtures.openRoom;
import static com.dramevo.multiplayer.home.HomeFixtures.signInApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher: a logged-in player's home with its pages, a guest's account and home. */
@RunWith(RobolectricTestRunner.class)
public class HomeLaunchTest {
    /**
     * Used for broadcasts, stores and the secure settings the guest flow reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @Test
    public void loggedInPlayerGetsTheFivePagesAndTheTabsSwitchThem() throws Exception {
        // Saves a signed-in account before the home is built, so it shows the player pages.
        signInApp("Alex");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        BanSlideViewPager pager = (BanSlideViewPager) home.findViewById(R.id.rgPager);
        PagerAdapter pages = pager.getAdapter();
        assertEquals(5, pages.getCount());
        Class<?>[] kinds = {NewGameFragment.class, HistoryFragment.class, FriendFragment.class, MeFragment.class, FollowerFragment.class};
        for (int i = 0; i < kinds.length; i++) {
            // getItem(i) must give the expected fragment class in this order.
            assertTrue(kinds[i].isInstance(((FragmentPagerAdapter) pages).getItem(i)));
        }
        ((RadioButton) home.findViewById(R.id.rbFriend)).setChecked(true);
        // Radio order isn't page order: rbFriend shows page 2, rbFocusBar page 4, rbMe page 3 and
        // rbGame page 0.
        assertEquals(2, pager.getCurrentItem());
        ((RadioButton) home.findViewById(R.id.rbFocusBar)).setChecked(true);
        assertEquals(4, pager.getCurrentItem());
        ((RadioButton) home.findViewById(R.id.rbMe)).setChecked(true);
        assertEquals(3, pager.getCurrentItem());
        ((RadioButton) home.findViewById(R.id.rbGame)).setChecked(true);
        assertEquals(0, pager.getCurrentItem());

        // The game started from home returns to it; a kicked-out player is told so.
        app.sendBroadcast(new Intent("oversea_BD_Start_MC").putExtra("isHost", false));
        Intent game = awaitGame(home);
        // RESULT_OK with KickOut true leads to the kicked-out dialog.
        shadowOf(home).receiveResult(game, Activity.RESULT_OK, new Intent().putExtra("KickOut", true));
        assertEquals(home.getString(R.string.kickedOutPrompt),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMsg)).getText().toString());

        // Back once only warns; the app closes on a second press, and stays when opened again
        // at once.
        home.onBackPressed();
        // The first press only shows this toast and leaves the activity running.
        assertEquals(home.getString(R.string.other_on_game), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
        // A new home created right after the finish must keep the process alive.
        Robolectric.buildActivity(HomeActivity.class).create();
        long answered = System.currentTimeMillis() + 2000;
        // Returns on a kill or after two seconds, so the next assertion sees whichever happens
        // first.
        await(() -> ShadowProcess.wasKilled(Process.myPid()) || System.currentTimeMillis() > answered);
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void guestGetsAGuestAccountAndTheGuestHome() throws Exception {
        // A first start on a device where no account was used.
        appStarted();
        // Clearing the account and saved guest, with status 0 and firstStart true, makes this look
        // like a first start.
        AccountCenter.setObject(null, app);
        InfoStore.getInstance(app).setAccountStatus(0);
        InfoStore.getInstance(app).putBoolean("firstStart", true);
        VisitorCenter.setMe(null);
        VisitorCenter.saveGuestInfo(app);
        // A fixed device id for the guest account.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-42");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();

        Intent[] next = new Intent[1];
        // The one-slot array lets the lambda keep the intent it polled.
        await(() -> (next[0] = shadowOf(home.get()).getNextStartedActivity()) != null);
        assertEquals(VisitorActivity.class.getName(), next[0].getComponent().getClassName());
        // The home finishes itself after handing over to the guest home.
        assertTrue(home.get().isFinishing());
        VisitorCenter guest = VisitorCenter.loadGuestInfo(app);
        assertNotNull(guest.getToken());
        assertTrue(guest.getUserId() > 0);

        // The game keeps the host of a room the guest played in.
        String den = openRoom(EUROPE, "Guest den", "0.15.6", 1, "");
        EnterGameParam param = new EnterGameParam();
        param.setGameId(den);
        param.setGameVersion("0.15.6");
        // Entering as the guest returns a user list whose first entry is cached with the room as a
        // visitor record.
        EnterGameResult entered = GameApi.enterGame(param, false, guest.getUserId(), guest.getToken(), EUROPE);
        CacheManage.getInstance(app).addVisitorCache(entered.getUserList().get(0), entered.getGameData());

        // The guest home opens with the first-start guide over its pages; the recent hosts are
        // on the history page.
        VisitorActivity visitor = Robolectric.buildActivity(VisitorActivity.class, next[0]).setup().get();
        // A dialog holding rlRefresh marks the first-start guide.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.rlRefresh));
        PagerAdapter pages = ((BanSlideViewPager) visitor.findViewById(R.id.rgPager)).getAdapter();
        // Page 1 is the cache page and page 3 the more page.
        assertTrue(((FragmentPagerAdapter) pages).getItem(1) instanceof CacheFragment);
        assertTrue(((FragmentPagerAdapter) pages).getItem(3) instanceof MoreFragment);
        ListView hosts = (ListView) visitor.findViewById(R.id.lv);
        // The list fills asynchronously; one cached room gives one row.
        await(() -> hosts.getAdapter().getCount() == 1);
        assertEquals("Guest den", ((TextView) hosts.getAdapter().getView(0, null, hosts).findViewById(R.id.tvName)).getText().toString());

        // A page left while it loads lists a newly visited host when it is shown again.
        param.setGameId(openRoom(EUROPE, "Guest hall", "0.15.6", 1, ""));
        entered = GameApi.enterGame(param, false, guest.getUserId(), guest.getToken(), EUROPE);
        CacheManage.getInstance(app).addVisitorCache(entered.getUserList().get(0), entered.getGameData());
        ((RadioButton) visitor.findViewById(R.id.rbHistory)).setChecked(true);
        ((RadioButton) visitor.findViewById(R.id.rbMe)).setChecked(true);
        // Waits until no loader task is running, then idles the main looper to deliver their
        // results.
        await(() -> ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        ((RadioButton) visitor.findViewById(R.id.rbGame)).setChecked(true);
        ListView shownAgain = (ListView) visitor.findViewById(R.id.lv);
        // Both cached rooms now appear, so the page reloaded when shown again.
        await(() -> shownAgain.getAdapter().getCount() == 2);

        // A second start finds the guest account kept and opens the guest home at once.
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        await(() -> (next[0] = shadowOf(again).getNextStartedActivity()) != null);
        assertEquals(VisitorActivity.class.getName(), next[0].getComponent().getClassName());
        // The signed-in guest is the same account created on the first start.
        assertEquals(guest.getUserId(), VisitorCenter.getMe().getUserId());
    }
}
