package com.dramevo.multiplayer.market;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dramevo.multiplayer.activity.SpringboardActivity;
import com.dramevo.multiplayer.util.InfoStore;
import com.dramevo.multiplayer.view.CommonDialog;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Game versions (springboard page 13): the list from the server, a download that passes or fails
 * its MD5 check, switching to a downloaded version, and the repair of the game.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketVersionTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Switched-to versions are kept here as mcpe-<version>.zip, and the tests compare stored paths
     * against this folder.
     */
    private final File versions = new File(Environment.getExternalStorageDirectory(), "SandBoxOL/McVersion");
    private SpringboardActivity page;
    private ListAdapter list;

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Before
    public void open() throws Exception {
        MarketFixtures.resetStores();
        // The active network is set to connected Wi-Fi before the activity is built.
        MarketFixtures.network(ConnectivityManager.TYPE_WIFI);
        page = Robolectric.buildActivity(SpringboardActivity.class,
                new Intent(app, SpringboardActivity.class).putExtra("springboardType", 13)).setup().get();
        list = ((ListView) page.findViewById(R.id.lv)).getAdapter();
        // The setup waits for all three rows, so no test reads a list that is still filling.
        GameServiceFixtures.await(() -> list.getCount() == 3);
    }

    @Test
    public void downloadedVersionPassesItsCheckAndIsSwitchedTo() throws Exception {
        assertEquals("0.15.6", rowText(1, R.id.tvTitle));
        // The first tap on the state label starts the download of 0.15.6; after the success toast,
        // the same label offers switchNow.
        tapState(1);
        GameServiceFixtures.await(() -> page.getString(R.string.download_successful).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(page.getString(R.string.switchNow), rowText(1, R.id.tvState));

        // The second tap switches to the download: version 2 and its zip path are stored, the
        // header shows 0.15.6, and the row says useEd.
        tapState(1);
        assertEquals(2, InfoStore.getInstance(app).getGameVersion());
        assertEquals(new File(versions, "mcpe-0.15.6.zip").getPath(), InfoStore.getInstance(app).getVersionPath(2));
        assertEquals("0.15.6", ((TextView) page.findViewById(R.id.tvMyVersion)).getText().toString());
        assertEquals(page.getString(R.string.useEd), rowText(1, R.id.tvState));
    }

    @Test
    public void versionFailingItsCheckIsThrownAway() throws Exception {
        assertEquals("0.14.3", rowText(2, R.id.tvTitle));
        // 0.14.3 fails its MD5 check, so a failure toast is awaited instead of success.
        tapState(2);
        GameServiceFixtures.await(() -> page.getString(R.string.download_failure).equals(ShadowToast.getTextOfLatestToast()));
        // Neither the kept copy nor the copy in SandBoxOL/Download survives, and the game version
        // stays 0.
        assertFalse(new File(versions, "mcpe-0.14.3.zip").exists());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "SandBoxOL/Download/mcpe-0.14.3.zip").exists());
        assertEquals(0, InfoStore.getInstance(app).getGameVersion());
    }

    @Test
    public void repairDownloadsAndUsesTheNewestVersion() throws Exception {
        // Confirming the repair dialog downloads the newest version; version 3 is 0.15.10, and its
        // zip is stored under versions.
        CommonDialog.showFixMc(page);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSure).performClick();
        GameServiceFixtures.await(() -> InfoStore.getInstance(app).getGameVersion() == 3);
        assertEquals(new File(versions, "mcpe-0.15.10.zip").getPath(), InfoStore.getInstance(app).getVersionPath(3));
    }

    private String rowText(int position, int id) {
        // A null convert view builds a fresh row on each call, so the text reflects the adapter's
        // current data.
        return ((TextView) list.getView(position, null, new ListView(page)).findViewById(id)).getText().toString();
    }

    private void tapState(int position) throws Exception {
        list.getView(position, null, new ListView(page)).findViewById(R.id.tvState).performClick();
        // The condition is already true; this only follows the tap, with nothing to wait for.
        GameServiceFixtures.await(() -> true);
    }
}
