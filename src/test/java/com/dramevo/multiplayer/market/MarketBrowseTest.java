/*
 * Tests browsing the markets in ToolsCategoryActivity, whose ViewPager holds a list page for each
 * tab, and searching in MarketSearchActivity. MarketFixtures.resetStores() runs before every test,
 * and some tests first save maps through CacheManager. market() builds the activity from an intent
 * carrying the marketType extra. tab() moves the pager to a position and waits until that page's
 * list has rows, and names() reads the map names out of an adapter. The next page is requested by
 * sending a drag gesture to the list's parent.
 */
package com.dramevo.multiplayer.market;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dramevo.multiplayer.activity.MarketSearchActivity;
import com.dramevo.multiplayer.activity.ToolsCategoryActivity;
import com.dramevo.multiplayer.data.entity.ToolsTabType;
import com.dramevo.multiplayer.data.sqlite.Studio;
import com.dramevo.multiplayer.data.sqlite.WebMapItem;
import com.dramevo.multiplayer.data.sqlite.WebPluginsItem;
import com.dramevo.multiplayer.util.CacheManager;
import com.dramevo.standin.StandInServer;
import com.sandboxol.game.GameServiceFixtures;
import com.nehtener.minemultiplayer.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Browsing the markets: a studio opens its own category, the plugin list, and the search.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketBrowseTest {

    /**
     * Static, so the server starts once for the class.
     */
    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    /**
     * Runs before every test, so each test starts from the store state that the fixture sets up.
     */
    @Before
    public void reset() throws Exception {
        MarketFixtures.resetStores();
    }

    @Test
    public void studioOpensTheCategoryOfItsOwnMaps() throws Exception {
        ToolsCategoryActivity market = market(new Intent().putExtra("marketType", ToolsTabType.mapMarket));
        // Position 3 is the studios tab of the map market.
        ListView studios = tab(market, 3);
        // Stays at -1 until the studio is found; the instanceof check skips adapter items that are
        // not Studio rows.
        int blue = -1;
        for (int i = 0; i < studios.getAdapter().getCount(); i++) {
            Object item = studios.getAdapter().getItem(i);
            if (item instanceof Studio && ((Studio) item).getName().equals("Blue 工作室")) {
                blue = i;
            }
        }
        // The click passes the adapter's own item id for that row.
        studios.performItemClick(null, blue, studios.getAdapter().getItemId(blue));

        // The started intent carries the market type and the studio name as typeCategory; a new
        // activity built from it shows that category's maps on tab 0.
        Intent category = shadowOf(market).getNextStartedActivity();
        assertEquals(ToolsTabType.mapMarket, category.getIntExtra("marketType", 0));
        assertEquals("Blue 工作室", category.getStringExtra("typeCategory"));
        List<String> maps = names(tab(market(category), 0).getAdapter());
        // Exactly the two maps of that studio are expected, in this order.
        assertEquals("[Castle Siege, Sky Island]", maps.toString());
    }

    @Test
    public void draggingUpAtTheBottomOfTheMapsLoadsTheNextPage() throws Exception {
        // 25 maps are saved through CacheManager before the market opens.
        for (long id = 1; id <= 25; id++) {
            CacheManager.getInstance(RuntimeEnvironment.getApplication()).saveWebMapItem(new WebMapItem(id, "Map " + id,
                    "", "pvp", "Ann", null, null, null, "", "", "2016-01-01", 1L, 0L, 1L));
        }
        final ListView maps = tab(market(new Intent().putExtra("marketType", ToolsTabType.mapMarket)), 0);
        final int last = maps.getAdapter().getCount() - 1;
        // Scrolling to the last row makes the drag count as a pull at the bottom, and the await
        // confirms the row is visible before the gesture is sent.
        maps.setSelection(last);
        GameServiceFixtures.await(() -> maps.getLastVisiblePosition() == last);
        // The list's parent is used as the view that handles the pull gesture.
        View refresh = (View) maps.getParent();
        // DOWN at y 400, MOVE to y 250 after 10 ms, and UP at y 250 after 20 ms make an upward
        // drag of 150 pixels.
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 400, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 250, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 250, 0));
        // After the drag the list holds all 25 map names.
        GameServiceFixtures.await(() -> names(maps.getAdapter()).size() == 25);
    }

    @Test
    public void mapsTabShownAgainAfterTheNextPageListsTheFirstPageOnce() throws Exception {
        for (long id = 1; id <= 25; id++) {
            CacheManager.getInstance(RuntimeEnvironment.getApplication()).saveWebMapItem(new WebMapItem(id, "Map " + id,
                    "", "pvp", "Ann", null, null, null, "", "", "2016-01-01", 1L, 0L, 1L));
        }
        ToolsCategoryActivity market = market(new Intent().putExtra("marketType", ToolsTabType.mapMarket));
        final ListView maps = tab(market, 0);
        // The names shown before any next page is loaded, kept to compare with the tab after it is
        // shown again.
        final List<String> firstPage = names(maps.getAdapter());
        maps.setSelection(maps.getAdapter().getCount() - 1);
        GameServiceFixtures.await(() -> maps.getLastVisiblePosition() == maps.getAdapter().getCount() - 1);
        View refresh = (View) maps.getParent();
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 400, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 250, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 250, 0));
        GameServiceFixtures.await(() -> names(maps.getAdapter()).size() == 25);

        // The user jumps to the studios tab and back to the maps.
        ViewPager pager = (ViewPager) market.findViewById(R.id.viewPager);
        // Jumps to tab 3 and back to tab 0 without animation; the maps tab must then list exactly
        // the names in firstPage.
        pager.setCurrentItem(3, false);
        pager.setCurrentItem(0, false);
        assertEquals(firstPage, names(tab(market, 0).getAdapter()));
    }

    @Test
    public void pluginTabListsThePlugins() throws Exception {
        // Tab 2 is the plugins tab, and its first row is expected to be Day Keeper.
        ListView plugins = tab(market(new Intent().putExtra("marketType", ToolsTabType.mapMarket)), 2);
        assertEquals("Day Keeper", ((WebPluginsItem) plugins.getAdapter().getItem(0)).getName());
    }

    @Test
    public void searchKeepsTheItemsOfTheTypedType() throws Exception {
        MarketSearchActivity search = Robolectric.setupActivity(MarketSearchActivity.class);
        final ListView maps = (ListView) search.findViewById(R.id.lvMap);
        final ListView skins = (ListView) search.findViewById(R.id.lvSkin);
        // Before any text is typed, the search shows three maps and two skins.
        GameServiceFixtures.await(() -> maps.getAdapter().getCount() == 3 && skins.getAdapter().getCount() == 2);

        ((EditText) search.findViewById(R.id.etSearch)).setText("survival");
        search.findViewById(R.id.btnSearch).performClick();
        GameServiceFixtures.await(() -> maps.getAdapter().getCount() == 1 && skins.getAdapter().getCount() == 0);
        assertEquals("Sky Island", ((WebMapItem) maps.getAdapter().getItem(0)).getName());
    }

    private static ToolsCategoryActivity market(Intent intent) {
        // setClass sets the component, so both a new intent and an intent read back from a started
        // activity open ToolsCategoryActivity.
        intent.setClass(RuntimeEnvironment.getApplication(), ToolsCategoryActivity.class);
        return Robolectric.buildActivity(ToolsCategoryActivity.class, intent).setup().get();
    }

    /** The list of one market tab, once it holds something. */
    private static ListView tab(ToolsCategoryActivity market, int position) throws Exception {
        ViewPager pager = (ViewPager) market.findViewById(R.id.viewPager);
        // setCurrentItem followed by an await pass comes before the page's fragment is taken from
        // the adapter and its lv list is read.
        pager.setCurrentItem(position);
        GameServiceFixtures.await(() -> true);
        final ListView list = (ListView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(position)
                .getView().findViewById(R.id.lv);
        // The test waits until the list has rows, so callers never receive a list that is still
        // empty.
        GameServiceFixtures.await(() -> list.getAdapter().getCount() > 0);
        return list;
    }

    /**
     * Collects map names in adapter order and skips rows that are not maps, so the result can be
     * shorter than getCount().
     */
    private static List<String> names(ListAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof WebMapItem) {
                names.add(((WebMapItem) adapter.getItem(i)).getName());
            }
        }
        return names;
    }
}
