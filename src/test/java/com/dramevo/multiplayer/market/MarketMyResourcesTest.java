package com.dramevo.multiplayer.market;

import android.app.Activity;
import android.os.Environment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dramevo.minecraft.mceditor.Level;
import com.dramevo.minecraft.mceditor.io.LevelDataConverter;
import com.dramevo.multiplayer.activity.FileChooserActivity;
import com.dramevo.multiplayer.activity.MyResourceActivity;
import com.dramevo.multiplayer.data.sqlite.LocalToolsItem;
import com.dramevo.multiplayer.util.InfoStore;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My resources: the worlds on the device, deleting one, and importing a world zip picked in the
 * file chooser.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketMyResourcesTest {
    /**
     * Worlds are folders under the external storage root; tests create them here and compare
     * imported paths against this folder.
     */
    private final File worlds = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftWorlds");

    /**
     * One server serves every test in the class, so it is started once, before any instance
     * exists.
     */
    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Before
    public void reset() throws Exception {
        // Stores kept from the previous test would still point at that test's application and
        // files, so they are dropped before each test.
        MarketFixtures.resetStores();
    }

    @Test
    public void selectedWorldIsDeleted() throws Exception {
        // A world is a folder with a level.dat whose LevelName tag is "Old World"; the next test
        // marks this same name as the map in use.
        File world = new File(worlds, "Old World");
        world.mkdirs();
        HashMap<String, Object> tags = new HashMap<>();
        tags.put("LevelName", "Old World");
        LevelDataConverter.write(new Level(3, tags), new File(world, "level.dat"));
        MyResourceActivity screen = Robolectric.setupActivity(MyResourceActivity.class);
        View maps = page(screen);
        ListAdapter list = ((ListView) maps.findViewById(R.id.lv)).getAdapter();
        // Waiting for exactly one row proves the world was found before delete mode is entered.
        GameServiceFixtures.await(() -> list.getCount() == 1);

        // Deleting takes three steps in order: enter delete mode from the menu, select the row,
        // then confirm with btnSure.
        menu(screen, R.id.tvDeleteResource);
        // getView with a null convert view builds row 0 afresh, and the click on its llSelect
        // marks that world for deletion.
        list.getView(0, null, new ListView(screen)).findViewById(R.id.llSelect).performClick();
        maps.findViewById(R.id.btnSure).performClick();

        // The folder is gone as soon as the confirm click returns; only the list's refresh has to
        // be awaited.
        assertFalse(world.exists());
        assertEquals(screen.getString(R.string.other_delete_success), ShadowToast.getTextOfLatestToast());
        GameServiceFixtures.await(() -> list.getCount() == 0);
    }

    @Test
    public void worldInUseIsShownChecked() throws Exception {
        File world = new File(worlds, "Old World");
        world.mkdirs();
        HashMap<String, Object> tags = new HashMap<>();
        tags.put("LevelName", "Old World");
        LevelDataConverter.write(new Level(3, tags), new File(world, "level.dat"));
        // Records "Old World" as the map in use, with the remaining fields left at zero or empty.
        InfoStore.getInstance(RuntimeEnvironment.getApplication()).saveMapInfo(1, "Old World", 0, "", 0, "");
        MyResourceActivity screen = Robolectric.setupActivity(MyResourceActivity.class);
        ListAdapter list = ((ListView) page(screen).findViewById(R.id.lv)).getAdapter();
        GameServiceFixtures.await(() -> list.getCount() == 1);

        View row = list.getView(0, null, new ListView(screen));
        // A checked cbOther on the row marks the world in use.
        assertTrue(((CheckBox) row.findViewById(R.id.cbOther)).isChecked());
    }

    @Test
    public void worldZipChosenInTheFileChooserIsImported() throws Exception {
        File zip = new File(Environment.getExternalStorageDirectory(), "lava-run.zip");
        // The server address comes from the system property named by StandInServer.SETTING; the
        // zip lands in the storage root, where the chooser looks for it below.
        try (InputStream in = new URL("http://" + System.getProperty(StandInServer.SETTING) + "/maps/lava-run.zip").openStream()) {
            Files.copy(in, zip.toPath());
        }
        // The platform's type table; Robolectric's starts empty.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("zip", "application/zip");
        MyResourceActivity screen = Robolectric.setupActivity(MyResourceActivity.class);
        ListAdapter list = ((ListView) page(screen).findViewById(R.id.lv)).getAdapter();

        menu(screen, R.id.tvImportResource);
        // Tapping import starts the chooser for a result; its recorded intent is replayed into a
        // real FileChooserActivity.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        FileChooserActivity chooser = Robolectric.buildActivity(FileChooserActivity.class, pick.intent).setup().get();
        ListView files = chooser.getListView();
        int index = -1;
        // The chooser's items are File objects, so the zip is found by equality; if several rows
        // matched, the last one would win.
        for (int i = 0; i < files.getAdapter().getCount(); i++) {
            if (zip.equals(files.getAdapter().getItem(i))) {
                index = i;
            }
        }
        // No row view is passed; position and id are both the zip's index.
        files.performItemClick(null, index, index);
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        // The chooser's result is handed back to the resources screen, as the system would do when
        // the chooser finishes.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());

        GameServiceFixtures.await(() -> list.getCount() == 1);
        // The world takes the zip's name without ".zip": "lava-run.zip" becomes "lava-run",
        // unpacked into a folder of that name under worlds.
        assertEquals("lava-run", ((LocalToolsItem) list.getItem(0)).getLevelName());
        assertEquals(new File(worlds, "lava-run").getPath(), ((LocalToolsItem) list.getItem(0)).getPath());
        assertEquals(screen.getString(R.string.input_map_successful), ShadowToast.getTextOfLatestToast());
    }

    /** The maps page. */
    private static View page(MyResourceActivity screen) {
        // The first pager page holds the maps list; its fragment's view is where lv and btnSure
        // are looked up.
        ViewPager pager = (ViewPager) screen.findViewById(R.id.viewPager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
    }

    /** Opens the toolbar menu and taps one of its entries. */
    private static void menu(MyResourceActivity screen, int entry) throws Exception {
        // ivMore opens a popup window; the entry is looked up in the content of the latest popup
        // the application shows.
        screen.findViewById(R.id.ivMore).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry).performClick();
        // The condition already holds, so this await has nothing to wait for and only follows the
        // tap before the caller asserts.
        GameServiceFixtures.await(() -> true);
    }
}
