/*
 * Tests downloads from the map and skin markets of ToolsCategoryActivity. Each test sets a network
 * type through MarketFixtures, opens the market's first tab with marketList(), and presses a row's
 * btnClick. It then calls MarketFixtures.finishDownload with the download id that InfoStore holds
 * under a key containing the item's name. Afterwards the tests check files under external storage,
 * the download count read through ContentApi, and the row's button text. marketList() sets the
 * activity field that the row helpers and string lookups use, so it must run before them.
 */
package com.dramevo.multiplayer.market;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dramevo.minecraft.mceditor.io.LevelDataConverter;
import com.dramevo.multiplayer.activity.ToolsCategoryActivity;
import com.dramevo.multiplayer.data.entity.ToolsTabType;
import com.dramevo.multiplayer.data.sqlite.WebMapItem;
import com.dramevo.multiplayer.data.sqlite.WebSkinItem;
import com.dramevo.multiplayer.util.InfoStore;
import com.dramevo.multiplayer.webapi.ContentApi;
import com.dramevo.standin.StandInServer;
import com.sandboxol.game.GameServiceFixtures;
import com.nehtener.minemultiplayer.R;

import net.zhuoweizhang.mcpelauncher.Utils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Getting a map and a skin from the markets: the row's button queues the download, the system's
 * DOWNLOAD_COMPLETE installs it, and the download is reported to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketDownloadTest {
    /**
     * Context for InfoStore, ContentApi and the lookups of the app's files.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Before
    public void reset() throws Exception {
        // Both fixture calls run before every test.
        MarketFixtures.resetStores();
        MarketFixtures.downloadIdsFromOne();
    }

    @Test
    public void mapIsUnzippedIntoTheWorldsUnderItsOwnNameAndReported() throws Exception {
        MarketFixtures.network(ConnectivityManager.TYPE_WIFI);
        // The count before the download, so the report can be checked as exactly one more.
        long before = downTimes("Sky Island");
        ListAdapter maps = marketList(ToolsTabType.mapMarket);

        click(maps, "Sky Island");
        // Reads the download id stored under this map's key, or -1 if there is none, and
        // finishDownload completes that download.
        long id = InfoStore.getInstance(app).getLong("101Sky Island", -1L);
        MarketFixtures.finishDownload(id, null);

        // The world folder must carry the map's name, which is also read back from level.dat, and
        // no sky-island folder may exist next to it.
        File world = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftWorlds/Sky Island");
        GameServiceFixtures.await(() -> new File(world, "level.dat").isFile() && downTimes("Sky Island") == before + 1);
        assertEquals("Sky Island", LevelDataConverter.read(new File(world, "level.dat")).getLevelName());
        assertFalse(new File(world.getParentFile(), "sky-island").exists());
        // After the install the row's button reads use.
        assertEquals(activity.getString(R.string.use), rowButton(maps, "Sky Island"));
    }

    @Test
    public void brokenMapDownloadIsToldAsFailed() throws Exception {
        MarketFixtures.network(ConnectivityManager.TYPE_WIFI);
        ListAdapter maps = marketList(ToolsTabType.mapMarket);

        click(maps, "Lava Run");
        // Finishing the download with bytes that are not a zip must produce the download_failure
        // toast.
        MarketFixtures.finishDownload(InfoStore.getInstance(app).getLong("102Lava Run", -1L), "not a zip".getBytes("UTF-8"));

        GameServiceFixtures.await(() -> activity.getString(R.string.download_failure).equals(ShadowToast.getTextOfLatestToast()));
        String[] worlds = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftWorlds").list();
        // list() returns null when the worlds folder does not exist, so a null result and an empty
        // one both count as no world left behind.
        assertEquals(0, worlds == null ? 0 : worlds.length);
    }

    @Test
    public void skinOverMobileDataIsAskedForThenInstalledAndApplied() throws Exception {
        // On mobile data the click asks first; the positive button confirms, and the looper is
        // idled before the download is finished.
        MarketFixtures.network(ConnectivityManager.TYPE_MOBILE);
        long before = downTimes("Panda");
        ListAdapter skins = marketList(ToolsTabType.skinMarket);

        click(skins, "Panda");
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MarketFixtures.finishDownload(InfoStore.getInstance(app).getLong("202Panda", -1L), null);

        File skin = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftSkin/Panda.png");
        GameServiceFixtures.await(() -> skin.isFile() && downTimes("Panda") == before + 1);
        // A second click on the installed skin applies it.
        click(skins, "Panda");

        // The served PNG is read from the server's /files path so its bytes can be compared with
        // custom.png.
        byte[] served = readAll(new URL("http://" + System.getProperty(StandInServer.SETTING) + "/files/panda.png"));
        File custom = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftpe/custom.png");
        assertArrayEquals(served, Files.readAllBytes(custom.toPath()));
        assertEquals("Panda", InfoStore.getInstance(app).getSkinInfo().getName());
        // The skin's path must also be stored as player_skin in Utils.getPrefs(1).
        assertEquals(skin.getAbsolutePath(), Utils.getPrefs(1).getString("player_skin", null));
        // After the skin is applied, the row's button reads map_open.
        assertEquals(activity.getString(R.string.map_open), rowButton(skins, "Panda"));
    }

    /**
     * Set by marketList(), and null until a market has been opened.
     */
    private ToolsCategoryActivity activity;

    /** The market's first tab (newest first) once its list is loaded. */
    private ListAdapter marketList(int marketType) throws Exception {
        // Builds the market for marketType and waits until the list on tab 0 has rows.
        activity = Robolectric.buildActivity(ToolsCategoryActivity.class,
                new Intent(app, ToolsCategoryActivity.class).putExtra("marketType", marketType)).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
        final View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
        final ListView list = (ListView) page.findViewById(R.id.lv);
        GameServiceFixtures.await(() -> list.getAdapter().getCount() > 0);
        return list.getAdapter();
    }

    /**
     * Returns the index of the first map or skin row with this name, and throws AssertionError
     * when it is absent so that the test fails by name.
     */
    private int position(ListAdapter adapter, String name) {
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof WebMapItem && name.equals(((WebMapItem) item).getName())
                    || item instanceof WebSkinItem && name.equals(((WebSkinItem) item).getName())) {
                return i;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    private void click(ListAdapter adapter, String name) throws Exception {
        rowView(adapter, name).findViewById(R.id.btnClick).performClick();
        GameServiceFixtures.await(() -> true);
    }

    private String rowButton(ListAdapter adapter, String name) {
        return ((TextView) rowView(adapter, name).findViewById(R.id.btnClick)).getText().toString();
    }

    private View rowView(ListAdapter adapter, String name) {
        // A new ListView as parent and a null convertView give a fresh row on every call, so the
        // button text follows the current state.
        return adapter.getView(position(adapter, name), null, new ListView(activity));
    }

    private long downTimes(String name) {
        // Returns the download count of the first map with this name, or failing that the first
        // skin with it, and throws AssertionError when neither list has the name.
        for (WebMapItem m : ContentApi.loadMaps(app, true)) {
            if (m.getName().equals(name)) {
                return m.getDownTimes();
            }
        }
        for (WebSkinItem s : ContentApi.loadSkins(app, true)) {
            if (s.getName().equals(name)) {
                return s.getDownTimes();
            }
        }
        throw new AssertionError(name);
    }

    private static byte[] readAll(URL url) throws Exception {
        try (InputStream in = url.openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // read returns -1 at the end of the stream, so the loop stops on any count that is not
            // positive.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}
