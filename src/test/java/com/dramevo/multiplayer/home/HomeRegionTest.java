/*
 * Drives HomeActivity under Robolectric to check how the server region is set. With the area id at
 * 0, the home opens a LocalDialogFragment that lists the regions with their pings and picks one.
 * The server-location screen, reached through SpringboardLauncher, changes the area only after a
 * confirm dialog and returns result 520 to the home. A recreated home reloads its rooms for a new
 * area. Each test signs in through HomeFixtures and reads or sets the area through the AreaManager
 * singleton. The last test builds a RegionAdapter directly to check the colour it gives each ping.
 */
package com.dramevo.multiplayer.home;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dramevo.multiplayer.activity.HomeActivity;
import com.dramevo.multiplayer.activity.SpringboardActivity;
import com.dramevo.multiplayer.adapter.RegionAdapter;
import com.dramevo.multiplayer.fragment.LocalDialogFragment;
import com.dramevo.multiplayer.util.SpringboardLauncher;
import com.dramevo.standin.StandInServer;
import com.google.gson.Gson;
import com.nehtener.minemultiplayer.R;
import com.sandboxol.game.entity.Region;
import com.sandboxol.game.manager.AreaManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static com.sandboxol.game.GameServiceFixtures.await;
import static com.dramevo.multiplayer.home.HomeFixtures.openRoom;
import static com.dramevo.multiplayer.home.HomeFixtures.rooms;
import static com.dramevo.multiplayer.home.HomeFixtures.signInApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The server region: chosen before the first room list, switched from its screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeRegionTest {
    /**
     * The Robolectric application, used to reach the AreaManager singleton and the app's strings
     * and colours.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @Test
    public void playerWithoutRegionGetsTheFastestThenPicksOne() throws Exception {
        signInApp("Traveller");
        // An area id of 0 is the starting point for the region dialog; the await below also waits
        // for the id to move away from 0.
        AreaManager.getInstance(app).setAreaId(0);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The dialog appears some time after setup, so the test polls until dialog() finds it
        // instead of reading it at once.
        await(() -> dialog(home) != null);
        ListView regions = (ListView) dialog(home).getView().findViewById(R.id.lv);
        // Every region is pinged; when the last answers, the fastest one is chosen.
        await(() -> regions.getCount() == 6 && AreaManager.getInstance(app).getAreaId() != 0);
        // ping() builds a new view for the last of the six rows, so the text comes from the
        // adapter's current data; it must no longer be the loading text.
        assertNotEquals(app.getString(R.string.pingLoading), ping(regions, regions.getCount() - 1));

        // Clicking the select area of the sixth row picks that region directly, and the assertion
        // expects its id, 1007, to be stored.
        regions.getAdapter().getView(5, null, regions).findViewById(R.id.llSelect).performClick();
        assertEquals(1007, AreaManager.getInstance(app).getAreaId());
        // btnSure confirms the choice, and the await then waits for dialog() to return null,
        // meaning the dialog has closed.
        dialog(home).getView().findViewById(R.id.btnSure).performClick();
        await(() -> dialog(home) == null);
    }

    @Test
    public void serverLocationScreenSwitchesTheRegionAfterAsking() throws Exception {
        signInApp("Mover");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((RadioButton) home.findViewById(R.id.rbMe)).setChecked(true);
        // Robolectric records the start instead of launching the screen, so the Intent for request
        // code 4 is taken from the shadow and the SpringboardActivity is built from it by hand.
        SpringboardLauncher.startSpringboardForResult(home, 4, home.getString(R.string.serverLocation));
        Intent screen = shadowOf(home).getNextStartedActivity();
        SpringboardActivity board = Robolectric.buildActivity(SpringboardActivity.class, screen).setup().get();
        ListView regions = (ListView) board.findViewById(R.id.lv);
        await(() -> regions.getCount() == 6);

        // Selecting the fifth row opens a confirm dialog that names the region; the area id is
        // checked only after that dialog's btnSure is pressed.
        regions.getAdapter().getView(4, null, regions).findViewById(R.id.llSelect).performClick();
        assertEquals("South America", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvLocalName)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSure).performClick();
        assertEquals(1005, AreaManager.getInstance(app).getAreaId());
        // Confirming finishes the region screen with result code 520, and the test passes that
        // same code back to the home by hand.
        assertTrue(board.isFinishing());
        assertEquals(520, shadowOf(board).getResultCode());

        // Back home, the game tab shows the rooms of the new region.
        shadowOf(home).receiveResult(screen, 520, null);
        assertTrue(((RadioButton) home.findViewById(R.id.rbGame)).isChecked());
    }

    @Test
    public void afterTheHomeIsRecreatedANewRegionShowsItsRooms() throws Exception {
        signInApp("Rotator");
        // Rooms are opened in two areas, EUROPE and 1005, so the test can show that changing the
        // area replaces one set of rooms with the other.
        openRoom(HomeFixtures.EUROPE, "Seaside", "0.15.6", 1, "");
        openRoom(1005, "Ipanema", "0.15.6", 1, "");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // recreate() destroys and rebuilds the activity, so the home under test is the new
        // instance from controller.get(), not the one built by setup().
        controller.recreate();
        HomeActivity home = controller.get();
        RecyclerView list = (RecyclerView) home.findViewById(R.id.recyclerView);
        // Moving the main looper forward 50 ms lets delayed work posted during creation run before
        // the test waits on the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // Seaside appearing shows that the rebuilt home is still on the EUROPE area before any
        // switch.
        await(() -> rooms(list).contains("Seaside"));

        SpringboardLauncher.startSpringboardForResult(home, 4, home.getString(R.string.serverLocation));
        Intent screen = shadowOf(home).getNextStartedActivity();
        // The area is set directly and the region screen is never built; the home only receives
        // result 520 for the recorded Intent.
        AreaManager.getInstance(app).setAreaId(1005);
        shadowOf(home).receiveResult(screen, 520, null);
        // Both conditions are required together, which proves that loading area 1005 replaced the
        // old rows rather than adding to them.
        await(() -> rooms(list).contains("Ipanema") && !rooms(list).contains("Seaside"));
    }

    @Test
    public void countryWithItsOwnRegionGetsItFromTheBundledList() {
        // The default locale applies to the whole process, so it is saved here and restored in
        // finally for the tests that follow.
        Locale locale = Locale.getDefault();
        try {
            Locale.setDefault(new Locale("ru", "RU"));
            signInApp("Sasha");
            AreaManager.getInstance(app).setAreaId(0);
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            // Idling 100 ms lets the home's delayed region work run; with the ru/RU locale the
            // area must become 100301 without the region dialog ever being shown.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertEquals(100301, AreaManager.getInstance(app).getAreaId());
            assertNull(dialog(home));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void pingsAreRatedByTheirTime() {
        List<Region> regions = new ArrayList<>();
        // The pings 150, 200, 401 and null are matched, in order, to the expected colours green,
        // yellow, red and white, so a missing ping should be shown in white.
        for (String ping : new String[]{"150", "200", "401", null}) {
            // Gson builds every Region from the same JSON, so the ping is the only thing that
            // differs between them.
            Region region = new Gson().fromJson("{\"id\": 1, \"name\": \"R\"}", Region.class);
            region.setPing(ping);
            regions.add(region);
        }
        // The activity is built but not set up; it serves only as the adapter's context.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).get();
        RegionAdapter adapter = new RegionAdapter(home, regions, false, R.layout.list_local_item);
        int[] colors = {R.color.localGreen, R.color.localYellow, R.color.localRed, R.color.white};
        for (int i = 0; i < colors.length; i++) {
            // Each row view is built on its own with a null parent, which is enough because it is
            // only inspected.
            TextView ping = (TextView) adapter.getView(i, null, null).findViewById(R.id.tvPing);
            assertEquals(app.getColor(colors[i]), ping.getCurrentTextColor());
        }
    }

    /**
     * Returns the first LocalDialogFragment among the home's fragments, or null when none is
     * attached; the tests poll this to see the dialog open and close.
     */
    private static DialogFragment dialog(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof LocalDialogFragment) {
                return (DialogFragment) f;
            }
        }
        return null;
    }

    /**
     * Builds a new row view at position i and returns the text of its ping.
     */
    private static String ping(ListView regions, int i) {
        return ((TextView) regions.getAdapter().getView(i, null, regions).findViewById(R.id.tvPing)).getText().toString();
    }
}
