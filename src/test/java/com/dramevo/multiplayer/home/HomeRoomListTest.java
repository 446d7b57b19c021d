/*
 * Checks the home's room list, a RecyclerView in a NewGameFragment that shows rooms opened through
 * HomeFixtures in the current AreaManager area. One test narrows the list with the version
 * drop-down and the mode grid, which are child fragments of NewGameFragment found by tag. It then
 * has players enter a room through GameApi until that row's player count changes. The other test
 * opens 21 rooms, pages through them by calling the fragment's refresh listener, and then picks a
 * new mode. Each filter or pull must wait until no load is running, because a choice made during a
 * load is dropped.
 */
package com.dramevo.multiplayer.home;

import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dramevo.multiplayer.activity.HomeActivity;
import com.dramevo.multiplayer.data.entity.GameVersionItem;
import com.dramevo.multiplayer.fragment.NewGameFragment;
import com.dramevo.standin.StandInServer;
import com.google.gson.JsonObject;
import com.nehtener.minemultiplayer.R;
import com.sandboxol.game.entity.EnterGameParam;
import com.sandboxol.game.manager.AreaManager;
import com.sandboxol.game.webapi.GameApi;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.sandboxol.game.GameServiceFixtures.await;
import static com.dramevo.multiplayer.home.HomeFixtures.openRoom;
import static com.dramevo.multiplayer.home.HomeFixtures.roomRow;
import static com.dramevo.multiplayer.home.HomeFixtures.rooms;
import static com.sandboxol.game.GameServiceFixtures.signIn;
import static com.dramevo.multiplayer.home.HomeFixtures.signInApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The room list: the hall's rooms of the region, its filters, its pages and the live counts. */
@RunWith(RobolectricTestRunner.class)
public class HomeRoomListTest {
    /**
     * Static, so the server starts once before the class's tests.
     */
    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @Test
    public void filtersNarrowTheListAndTheBulletinKeepsCountsLive() throws Exception {
        signInApp("Lister");
        // The same area id goes to the AreaManager and to every room, so the area the list loads
        // matches the area of the rooms.
        int japan = 1007;
        AreaManager.getInstance(RuntimeEnvironment.getApplication()).setAreaId(japan);
        // The id of Sky is kept for the enter calls below; the rooms differ by version (Oldtown
        // uses 0.14.3) and by the fourth argument (Arena uses 3), which the two filters tell
        // apart.
        String sky = openRoom(japan, "Sky", "0.15.6", 1, "");
        openRoom(japan, "Arena", "0.15.6", 3, "");
        openRoom(japan, "Oldtown", "0.14.3", 1, "");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView list = (RecyclerView) home.findViewById(R.id.recyclerView);
        // The list loads on resume and again once the home has its region (50 ms later); a filter
        // chosen while a load runs is dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // The test also waits for hasRunningLoaders() to be false, so that no load is running when
        // the version filter is chosen.
        await(() -> rooms(list).containsAll(names("Sky", "Arena", "Oldtown")) && !roomList(home).getLoaderManager().hasRunningLoaders());

        home.findViewById(R.id.llGameVersion).performClick();
        // The drop-down is a child fragment tagged gameVersionFragment, and its list is awaited
        // until it holds four versions.
        ListView versions = (ListView) dialog(home, "gameVersionFragment").findViewById(R.id.lvGameVersion);
        await(() -> versions.getCount() == 4);
        // The version is picked by name rather than by position, so the test does not depend on
        // the order in which versions arrive.
        for (int i = 0; i < versions.getCount(); i++) {
            if (((GameVersionItem) versions.getItemAtPosition(i)).getVerName().equals("0.15.6")) {
                versions.performItemClick(null, i, i);
            }
        }
        // Oldtown is the only room on 0.14.3, so it is the only one that leaves the list.
        await(() -> rooms(list).containsAll(names("Sky", "Arena")) && !rooms(list).contains("Oldtown"));
        assertEquals("0.15.6", ((TextView) home.findViewById(R.id.tvGameVersion)).getText().toString());

        home.findViewById(R.id.llGameMode).performClick();
        GridView modes = (GridView) dialog(home, "gameTypeFragment").findViewById(R.id.gvGameType);
        // Position 1 of the mode grid is expected to show the gameTabSurvival label and to remove
        // Arena, the room opened with 3.
        modes.performItemClick(null, 1, 1);
        await(() -> !rooms(list).contains("Arena"));
        assertEquals(home.getString(R.string.gameTabSurvival), ((TextView) home.findViewById(R.id.tvGameMode)).getText().toString());

        // Two players join Sky: the bulletin's update reaches the row without a reload.
        enter(japan, sky, signIn());
        // The second player signs in once and is reused, so each retry enters the same player and
        // the count should settle at 2.
        JsonObject second = signIn();
        // The test retries up to 100 times with a 50 ms sleep between tries, about 5 s of sleeping
        // in all, and stops as soon as the row reads 2.
        for (int i = 0; i < 100 && !"2".equals(players(list, "Sky")); i++) {
            enter(japan, sky, second);
            Thread.sleep(50);
            await(() -> true);
        }
        // Fails if the count never reached 2 within the retries.
        assertEquals("2", players(list, "Sky"));
    }

    @Test
    public void eachRefreshLoadsTheNextPageOfTheHallAndANewModeTheFirst() throws Exception {
        signInApp("Pager");
        int northAmerica = 1002;
        AreaManager.getInstance(RuntimeEnvironment.getApplication()).setAreaId(northAmerica);
        // 21 rooms is one more than a page of 20, so one room is left off the first load.
        for (int i = 0; i < 21; i++) {
            openRoom(northAmerica, "Page room " + i, "0.15.6", 1, "");
        }
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView list = (RecyclerView) home.findViewById(R.id.recyclerView);
        // A page of 20 rooms has the list's last row after it.
        await(() -> list.getAdapter().getItemCount() == 21);
        // Page room 0, which was opened first, is the room left off the first page.
        assertFalse(rooms(list).contains("Page room 0"));

        // A pull on the list asks the hall for the rooms after those shown, then from the start.
        SwipeRefreshLayout.OnRefreshListener pull = roomList(home);
        // An item count of 1 is the single remaining room, Page room 0; a page shorter than 20 has
        // no last row after it.
        pullUntil(pull, list, 1);
        assertEquals("Page room 0", rooms(list).get(0));
        // Pulling again after the end starts from the first page, giving back 20 rooms plus the
        // last row.
        pullUntil(pull, list, 21);

        // A new mode starts again from the hall's first room.
        openRoom(northAmerica, "Page arena", "0.15.6", 3, "");
        home.findViewById(R.id.llGameMode).performClick();
        ((GridView) dialog(home, "gameTypeFragment").findViewById(R.id.gvGameType)).performItemClick(null, 3, 3);
        await(() -> rooms(list).equals(names("Page arena")));
    }

    /** Pulls until the list holds count rows: a pull is dropped while another load runs. */
    private static void pullUntil(SwipeRefreshLayout.OnRefreshListener pull, RecyclerView list, int count) throws Exception {
        // await runs this lambda again until it returns true; each false pass fires another pull,
        // so a pull that was dropped during a running load is simply tried again.
        await(() -> {
            if (list.getAdapter().getItemCount() == count) {
                return true;
            }
            pull.onRefresh();
            return false;
        });
    }

    /** Another player enters the room. */
    private static void enter(int area, String roomId, JsonObject player) {
        // Builds a join request for roomId on version 0.15.6 and sends it with the player's userId
        // and token in the given area.
        EnterGameParam param = new EnterGameParam();
        param.setGameId(roomId);
        param.setGameVersion("0.15.6");
        GameApi.enterGame(param, false, player.get("userId").getAsLong(), player.get("token").getAsString(), area);
    }

    /**
     * Collects the arguments into an ArrayList so they can be compared with rooms(list) through
     * containsAll and equals.
     */
    private static List<String> names(String... names) {
        List<String> list = new ArrayList<>();
        for (String name : names) {
            list.add(name);
        }
        return list;
    }

    /**
     * Returns the first NewGameFragment among the home's fragments, or null when none is attached.
     */
    private static NewGameFragment roomList(HomeActivity home) {
        for (Object page : home.getSupportFragmentManager().getFragments()) {
            if (page instanceof NewGameFragment) {
                return (NewGameFragment) page;
            }
        }
        return null;
    }

    /** The content of the list's drop-down. */
    private static View dialog(HomeActivity home, String tag) throws Exception {
        NewGameFragment rooms = roomList(home);
        // The drop-down fragment is added to NewGameFragment's child manager after the click, so
        // the test polls for the tag before reading its view.
        await(() -> rooms.getChildFragmentManager().findFragmentByTag(tag) != null);
        return rooms.getChildFragmentManager().findFragmentByTag(tag).getView();
    }

    private static String players(RecyclerView list, String room) throws Exception {
        // Reads the online-players text of the row named room, which HomeFixtures.roomRow finds.
        return ((TextView) roomRow(list, room).findViewById(R.id.tvServerOnlinePlayer)).getText().toString();
    }
}
