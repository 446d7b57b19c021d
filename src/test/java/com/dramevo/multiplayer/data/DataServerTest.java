/*
 * Runs the data layer's loaders, tasks and web calls against the local server that StandInServer
 * starts once for the class. The tests check successful fetches, and also that cached or locally
 * stored data survives a broken response, a missing network or a rejected token. Each test starts
 * with stores reset and a fresh Activity. Helpers register users through WebApi and sign in by
 * saving user info through FileUtil. They run AsyncTasks on the thread pool, block on get(), then
 * idle the main looper so callbacks posted there run before results are read.
 */
package com.dramevo.multiplayer.data;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.TextView;

import com.dramevo.multiplayer.activity.AccountActivity;
import com.dramevo.multiplayer.activity.HomeActivity;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.loader.LoadBlacklist;
import com.dramevo.multiplayer.data.loader.LoadBlacklistAndUploadCacheTask;
import com.dramevo.multiplayer.data.loader.LoadFriend;
import com.dramevo.multiplayer.data.loader.LoadMcVersion;
import com.dramevo.multiplayer.data.loader.LoadMoreMaps;
import com.dramevo.multiplayer.data.loader.RelationManageTask;
import com.dramevo.multiplayer.data.sqlite.Black;
import com.dramevo.multiplayer.data.sqlite.McVersion;
import com.dramevo.multiplayer.data.sqlite.WebMapItem;
import com.dramevo.multiplayer.data.sqlite.manage.BlacklistManage;
import com.dramevo.multiplayer.interfaces.DataPostCallback;
import com.dramevo.multiplayer.interfaces.ListPageCallback;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.models.User;
import com.dramevo.multiplayer.models.form.RegisterForm;
import com.dramevo.multiplayer.util.CacheManager;
import com.dramevo.multiplayer.util.FileUtil;
import com.dramevo.multiplayer.util.InfoStore;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApi;
import com.dramevo.standin.StandInServer;
import com.dramevo.visitor.data.CacheManage;
import com.google.gson.Gson;
import com.nehtener.minemultiplayer.R;
import com.sandboxol.game.entity.GameData;
import com.sandboxol.game.entity.UserData;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The data layer's jobs against the stand-in game service, and the error paths its callers branch
 * on.
 */
@RunWith(RobolectricTestRunner.class)
public class DataServerTest {

    /**
     * Application context, used for stores and loaders that need no activity.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Rebuilt before every test; web calls and tasks that show UI, such as toasts and dialogs,
     * take it.
     */
    private Activity activity;

    @BeforeClass
    public static void startServer() {
        // Runs once for the class, so users registered by one test stay on the server; tests reach
        // the server through the system property named by StandInServer.SETTING.
        StandInServer.start();
    }

    @Before
    public void setUp() throws Exception {
        // Clearing the stores first keeps cached maps, blacklist, friends and account state from
        // earlier tests out of each assertion.
        DataTestSupport.resetStores();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void mapMarketPagesTheServersMapsByDownloadsAndByCategory() throws Exception {
        // Tab 1 with refresh gives the downloads order: three maps, with Sky Island first and
        // Castle Siege third.
        List<WebMapItem> byDownloads = loadMaps(null, 1, true);
        assertEquals(3, byDownloads.size());
        assertEquals("Sky Island", byDownloads.get(0).getName());
        assertEquals("Castle Siege", byDownloads.get(2).getName());

        // Filtering by category "parkour" on tab 0 without refresh leaves a single map.
        List<WebMapItem> parkour = loadMaps("parkour", 0, false);
        assertEquals(1, parkour.size());
        assertEquals("Lava Run", parkour.get(0).getName());
    }

    @Test
    public void theGameVersionListComesFromTheServerWithItsDefaultDownload() throws Exception {
        // get() blocks until the background work finishes, so the saved default version code can
        // be read straight after.
        List<McVersion> versions = new LoadMcVersion(context, false, null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR).get();
        assertEquals(3, versions.size());
        assertEquals("0.15.10", versions.get(0).getVersion());
        // The create-room screen reads the default version's code as a long.
        assertEquals(3L, InfoStore.getInstance(context).getLong("defaultVersionUrlCode", 0));
    }

    @Test
    public void serverErrorKeepsTheCachedMaps() throws Exception {
        // This first load fills the map cache with the server's three maps.
        loadMaps(null, 0, true);
        // Kept so the finally block can point later tests back at the real server.
        String server = System.getProperty(StandInServer.SETTING);
        // Port 0 picks a free port; the thread below answers one connection with a 500 and closes
        // it.
        ServerSocket broken = new ServerSocket(0);
        Thread answer = new Thread(() -> {
            try (Socket s = broken.accept(); OutputStream out = s.getOutputStream()) {
                out.write("HTTP/1.1 500 Server Error\r\nContent-Length: 4\r\nConnection: close\r\n\r\noops".getBytes("UTF-8"));
            } catch (Exception ignored) {
            }
        });
        answer.start();
        System.setProperty(StandInServer.SETTING, "127.0.0.1:" + broken.getLocalPort());
        try {
            // The 500 reply must not empty the page: the three maps come from the cache filled
            // above.
            assertEquals(3, loadMaps(null, 0, true).size());
        } finally {
            // Restoring the property comes before closing the socket, and closing it also ends a
            // pending accept if no request arrived.
            System.setProperty(StandInServer.SETTING, server);
            broken.close();
        }
    }

    @Test
    public void afterLoginTheVisitorHistoryIsUploadedAndTheBlacklistFetched() throws Exception {
        // The nanoTime suffix keeps uids unique, because the server keeps earlier tests' accounts.
        User other = register("blacked" + System.nanoTime());
        login(register("owner" + System.nanoTime()));
        // A null error means the server accepted the blacklist entry.
        assertEquals(null, DataServerTest.<String>await(callback -> WebApi.addBlacklist(activity, other.getUserId(), callback)).error);
        // A room and host saved as a visitor cache entry give the task something to upload.
        GameData room = new Gson().fromJson("{\"id\":\"room-9\",\"name\":\"Castle\",\"hostId\":77,\"gameType\":2}", GameData.class);
        UserData host = new UserData();
        host.setNickName("Host");
        CacheManage.getInstance(context).addVisitorCache(host, room);

        // After the task, the visitor cache is empty and the blacklist holds just the one user
        // added above.
        LoadBlacklistAndUploadCacheTask task = new LoadBlacklistAndUploadCacheTask(context);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        List<Black> blacklist = task.get();

        assertEquals(0, CacheManage.getInstance(context).getCount());
        assertEquals(1, blacklist.size());
        assertEquals(Long.valueOf(other.getUserId()), blacklist.get(0).getUserId());
    }

    @Test
    public void withoutNetworkTheBlacklistComesFromTheLocalStore() {
        login(register("offline" + System.nanoTime()));
        BlacklistManage.getInstance(context).addBlackItem(black(42));
        // With no active network info the device looks offline, so the loader falls back to
        // BlacklistManage.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        // Called directly on the test thread, with no executor or loader manager.
        List<Black> page = new LoadBlacklist(context, true, 1).loadInBackground();

        assertEquals(1, page.size());
        assertEquals(Long.valueOf(42), page.get(0).getUserId());
    }

    @Test
    public void aFailedRefreshKeepsTheCachedBlacklistAndFriends() throws Exception {
        login(register("cached" + System.nanoTime()));
        BlacklistManage.getInstance(context).addBlackItem(black(42));
        Friend friend = new Friend();
        friend.setUserId(43);
        CacheManager.getInstance(context).saveFriend(friend);
        // The server rejects this token, so every refresh below fails and only the cached data can
        // answer.
        AccountCenter.getObject().setToken("expired");

        // The one cached friend is still returned.
        assertEquals(1, new LoadFriend(activity, 0, true, 1).loadInBackground().size());

        List<Black> page = new LoadBlacklist(context, true, 1).loadInBackground();
        assertEquals(1, page.size());
        assertEquals(Long.valueOf(42), page.get(0).getUserId());

        // The local store still counts 1 afterwards, so a failed fetch doesn't clear the saved
        // blacklist.
        List<Black> first = new LoadBlacklistAndUploadCacheTask(context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR).get();
        assertEquals(1, first.size());
        assertEquals(1, BlacklistManage.getInstance(context).getCount());
    }

    @Test
    public void followingWithAnExpiredTokenFailsAndLeavesTheCount() throws Exception {
        User star = register("star" + System.nanoTime());
        login(register("fan" + System.nanoTime()));
        AccountCenter.getObject().setToken("expired");
        // Relation type 2 raises the follow count on success, as the second half shows; here it
        // fails with a toast and the count stays 0.
        assertEquals("FAIL", relation(2, star.getUserId()));
        assertEquals(activity.getString(R.string.focusFailure), ShadowToast.getTextOfLatestToast());
        assertEquals(0, AccountCenter.getObject().getFollowCount());

        // Logging in again replaces the rejected token with a valid account before the retry.
        login(star);
        login(register("fan2" + System.nanoTime()));
        assertEquals("OK", relation(2, star.getUserId()));
        assertEquals(1, AccountCenter.getObject().getFollowCount());
    }

    @Test
    public void anExpiredTokenOnTheHomeScreenAsksToLogInAgain() {
        login(register("home" + System.nanoTime()));
        AccountCenter.getObject().setToken("expired");
        // Created without setup; getFriends is called on it directly.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).get();

        // The call returns null; the token dialog is posted to the main looper, and idling it
        // shows the dialog.
        assertNull(WebApi.getFriends(home));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.error_token), ((TextView) prompt.findViewById(R.id.tvMsg)).getText().toString());
        // Confirming logs the player out and starts AccountActivity.
        prompt.findViewById(R.id.btnSure).performClick();

        assertFalse(AccountCenter.isLogin());
        assertEquals(AccountActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Returns the string handed to postDate, "OK" or "FAIL" in these tests; idling after get()
     * lets that main-thread callback run first.
     */
    private String relation(int type, long userId) throws Exception {
        final AtomicReference<String> result = new AtomicReference<>();
        RelationManageTask task = new RelationManageTask(activity, type, userId, new DataPostCallback<String>() {
            @Override
            public void postDate(String s) {
                result.set(s);
            }
        });
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        task.get();
        shadowOf(Looper.getMainLooper()).idle();
        return result.get();
    }

    /**
     * Loads page 1 and gathers whatever the callback delivers, ignoring the more and clear flags;
     * the list stays empty if the callback never fires.
     */
    private List<WebMapItem> loadMaps(String category, int tab, boolean refresh) throws Exception {
        final List<WebMapItem> page = new ArrayList<>();
        LoadMoreMaps task = new LoadMoreMaps(context, category, tab, 1, refresh, new ListPageCallback<WebMapItem>() {
            @Override
            public void onListLoaded(List<WebMapItem> list, boolean more, boolean clear) {
                page.addAll(list);
            }
        });
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        task.get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /**
     * The uid also fills a second form field; value is null when the server answers with an error.
     */
    private User register(String uid) {
        RegisterForm form = new RegisterForm(1, uid, "", "", "2000-1-1", uid, "secret");
        Reply<User> reply = await(callback -> WebApi.registerOrSaveProfile(activity, 0, null, null, form, callback));
        return reply.value;
    }

    /** Signs in as the app does after a login reply. */
    private void login(User user) {
        // A return of 0 is taken as saved, and AccountCenter must then report a login.
        assertEquals(0, FileUtil.saveUserInfo(context, new Gson().toJson(user)));
        assertTrue(AccountCenter.isLogin());
    }

    private static Black black(long userId) {
        Black b = new Black();
        b.setUserId(userId);
        // 0 marks the entry as a player rather than a visitor.
        b.setIsVisitor(0);
        return b;
    }

    /**
     * Lets a lambda start any WebApi call with the waiting callback.
     */
    interface Call<T> {
        void start(ApiCallback<T> callback);
    }

    /**
     * done is set by either callback, so a null value with done true still counts as an answer.
     */
    static final class Reply<T> {
        T value;
        String error;
        boolean done;
    }

    /** Runs an asynchronous web call and waits for its callback on the main thread. */
    private static <T> Reply<T> await(Call<T> call) {
        final Reply<T> reply = new Reply<>();
        call.start(new ApiCallback<T>() {
            @Override
            public void onSuccess(T object) {
                reply.value = object;
                reply.done = true;
            }

            @Override
            public void onError(String message) {
                reply.error = message;
                reply.done = true;
            }
        });
        // Ten-second deadline; idling the main looper delivers callbacks posted there, and yield
        // gives background threads time to post them.
        long end = System.currentTimeMillis() + 10000;
        while (!reply.done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        // Fails with "no answer" when neither callback ran before the deadline.
        assertTrue("no answer", reply.done);
        return reply;
    }
}
