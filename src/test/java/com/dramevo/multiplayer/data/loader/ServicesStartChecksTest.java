/*
 * Runs the start-up tasks against the StandInServer on a bare Activity: CheckAppVersion and the
 * update dialog it builds, LoadPoster with the notice it stores and broadcasts, and
 * LoadRemoteSetting with the statistics flag it sets. Tasks started with execute() reach the
 * server off the main thread, so the test idles the main looper until a dialog, a broadcast or a
 * flag change shows up. The dialog rules are also checked by calling onPostExecute directly with a
 * built LatestVersion.
 */
package com.dramevo.multiplayer.data.loader;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dramevo.multiplayer.data.entity.LatestVersion;
import com.dramevo.multiplayer.util.InfoStore;
import com.dramevo.multiplayer.util.PingUtil;
import com.dramevo.standin.StandInServer;
import com.nehtener.minemultiplayer.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the home screen starts: the app update check, the remote setting and the notice poster.
 */
@RunWith(RobolectricTestRunner.class)
public class ServicesStartChecksTest {
    /**
     * A fresh bare activity for each test, used as the context the tasks show their dialogs on and
     * store their settings through.
     */
    private Activity home;

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Before
    public void start() {
        home = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void newerVersionIsOfferedOnceByTheAutomaticCheck() throws Exception {
        // An older install than the server's version 1.
        shadowOf(home.getPackageManager()).getInternalMutablePackageInfo(home.getPackageName()).versionCode = 0;
        // Runs the check with false, the mode that skips a version already declined, as the calls
        // below show.
        new CheckAppVersion(home, false).execute();
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Bug fixes.", ((TextView) dialog.findViewById(R.id.tvMsg)).getText().toString());

        dialog.findViewById(R.id.btnCancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Declining stores the offered version code, 1, under checkedAppVersion.
        assertEquals(1, InfoStore.getInstance(home).getInt("checkedAppVersion"));

        // Clears the recorded dialogs, so the next null really means that no dialog was shown.
        ShadowDialog.reset();
        new CheckAppVersion(home, false).onPostExecute(version(1, false));
        // With false, version 1 is not offered again once declined; with true, it is offered.
        assertNull(ShadowDialog.getLatestDialog());
        new CheckAppVersion(home, true).onPostExecute(version(1, false));
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void installedVersionIsNotOffered() throws Exception {
        // get() waits up to 10 s for the background work; the idle then runs onPostExecute, which
        // offers nothing because the installed version was left unchanged.
        new CheckAppVersion(home, true).execute().get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void forcedUpdateCannotBeDismissed() {
        // Version 3 with forced set, shown straight from onPostExecute without a server call.
        new CheckAppVersion(home, false).onPostExecute(version(3, true));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.btnCancel).getVisibility());
        assertFalse(shadowOf(dialog).isCancelable());

        // Confirming starts a view intent, and the dialog stays showing.
        dialog.findViewById(R.id.btnSure).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(home).getNextStartedActivity().getAction());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void posterKeepsItsNoticeAndAnnouncesIt() throws Exception {
        // The notice that an earlier start kept would make the server's notice not newer.
        InfoStore.getInstance(home).putString("NoticeInfo", null);
        new LoadPoster().execute();
        await(() -> {
            for (Intent i : shadowOf(home.getApplication()).getBroadcastIntents()) {
                if ("noticeInfo".equals(i.getAction())) {
                    return true;
                }
            }
            return false;
        });
        InfoStore store = InfoStore.getInstance(home);
        // By the time the broadcast arrives, the notice and the poster are already in InfoStore.
        assertEquals("Rooms in every region are open.", store.getNotice().getMsg());
        assertTrue(store.getPoster().getUrl().endsWith("/files/poster.html"));
    }

    @Test
    public void remoteSettingSetsTheStatisticsFlag() throws Exception {
        // Starts true, so the wait below shows the remote setting turning it off.
        PingUtil.logEnabled = true;
        new LoadRemoteSetting().execute();
        await(() -> !PingUtil.logEnabled);
    }

    private static LatestVersion version(int code, boolean forced) {
        LatestVersion v = new LatestVersion();
        v.setVersionCode(code);
        v.setUpdateInfo("Update " + code);
        v.setForceUpdate(forced);
        return v;
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    private static void await(Callable<Boolean> condition) throws Exception {
        // A wall-clock deadline of 10 s; the idle comes before each check, so work already queued
        // is seen on the first pass.
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // Fails the test once the deadline passes without the condition holding.
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
        }
    }
}
