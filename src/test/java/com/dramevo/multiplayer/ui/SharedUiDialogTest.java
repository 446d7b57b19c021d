/*
 * Robolectric tests of the game-repair check McVersionManager.isMcFixNeeded, of the repair flow
 * from CommonDialog.showFixMc through the download broadcasts, of the version-mismatch prompt from
 * AppHelper and of UserGameReportDialog. install rewrites the shadow package manager so that the
 * app's and the game's nativeLibraryDir end in the chosen ABI folder, and copiedBuild creates the
 * zip file that a finished build leaves on external storage. The tests share InfoStore and that
 * storage folder, so each one sets the stored game version before checking.
 */
package com.dramevo.multiplayer.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dramevo.multiplayer.advert.McVersionManager;
import com.dramevo.multiplayer.data.sqlite.McVersion;
import com.dramevo.multiplayer.data.sqlite.manage.McVerManage;
import com.dramevo.multiplayer.router.EnterGameUtils;
import com.dramevo.multiplayer.util.AppHelper;
import com.dramevo.multiplayer.util.InfoStore;
import com.dramevo.multiplayer.view.CommonDialog;
import com.dramevo.multiplayer.view.UserGameReportDialog;
import com.dramevo.standin.StandInServer;
import com.nehtener.minemultiplayer.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The game-repair decision and dialog, the one-button prompts built on CommonDialog, and the
 * report shown after a game.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedUiDialogTest {

    /**
     * The Robolectric application, whose package manager and InfoStore the tests change.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    /** The native library folders tell which ABI this app and the game were installed for. */
    private void install(String appAbi, String gameAbi) {
        ShadowPackageManager pm = shadowOf(context.getPackageManager());
        // Only the last folder of the path names the ABI; the rest stays fixed.
        pm.getInternalMutablePackageInfo(context.getPackageName()).applicationInfo.nativeLibraryDir =
                "/data/app/minemultiplayer/lib/" + appAbi;
        // The game is removed on every call, so a null gameAbi leaves it uninstalled.
        pm.removePackage("com.mojang.minecraftpe");
        if (gameAbi != null) {
            PackageInfo game = new PackageInfo();
            game.packageName = "com.mojang.minecraftpe";
            game.applicationInfo = new ApplicationInfo();
            game.applicationInfo.packageName = game.packageName;
            game.applicationInfo.nativeLibraryDir = "/data/app/minecraftpe/lib/" + gameAbi;
            pm.installPackage(game);
        }
    }

    /** What DownloadMcVersionReceiver leaves once a build passed its copy and check. */
    private static File copiedBuild(String fileName) throws IOException {
        // An empty file is enough, since the checks below only depend on whether it is there.
        File zip = new File(Environment.getExternalStorageDirectory(), "SandBoxOL/McVersion/" + fileName + ".zip");
        zip.getParentFile().mkdirs();
        zip.createNewFile();
        return zip;
    }

    /**
     * Traces the check: x86 app with an ARM game and version 0 needs repair, version 2 with its
     * zip does not, the same version without the zip does, and an ARM app or no game never does.
     */
    @Test
    public void repairIsNeededOnlyForAnX86AppBesideAnArmGameWithNoBuildOnTheDevice() throws IOException {
        InfoStore store = InfoStore.getInstance(context);
        install("x86", "arm");
        store.setGameVersion(0);
        assertTrue(McVersionManager.isMcFixNeeded());

        // Records build 2 with the file name mcpe-0.15.6, which copiedBuild then turns into the
        // expected zip.
        McVerManage.getInstance(context).addMcVersion(new McVersion(2L, "0.15.6", "0.15.6", "", "mcpe-0.15.6", "", null, false));
        File zip = copiedBuild("mcpe-0.15.6");
        store.setGameVersion(2);
        assertFalse(McVersionManager.isMcFixNeeded());
        // A recorded build whose zip is gone needs the repair again.
        zip.delete();
        assertTrue(McVersionManager.isMcFixNeeded());

        // An ARM app runs the ARM game itself, and a recorded build no longer applies.
        copiedBuild("mcpe-0.15.6");
        install("arm", "arm");
        assertFalse(McVersionManager.isMcFixNeeded());
        // The check with an ARM app also resets the stored game version to 0.
        assertEquals(0, store.getGameVersion());
        install("x86", null);
        assertFalse(McVersionManager.isMcFixNeeded());
    }

    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        // Up to 200 tries of 25 ms, about 5 s; on a timeout it just returns, and the assertion
        // after it reports the failure.
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void repairDownloadsTheNewestBuildShowsProgressAndRecordsItOnceCopied() throws Exception {
        install("x86", "arm");
        InfoStore.getInstance(context).setGameVersion(0);
        // Cleared so the wait below only ends once the repair has chosen a build in this test.
        McVersionManager.currentVersion = null;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        CommonDialog.showFixMc(activity);
        Dialog prompt = ShadowDialog.getLatestDialog();
        // Confirming the prompt replaces it with the progress dialog.
        prompt.findViewById(R.id.btnSure).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertFalse(prompt.isShowing());
        assertTrue(progress.isShowing());

        // The repair fetched the build list from the server and took its newest build.
        waitFor(() -> McVersionManager.currentVersion != null);
        // The server's build list has build 3 as its newest, so that is the one chosen.
        assertEquals(Long.valueOf(3), McVersionManager.currentVersion.getId());

        // Position 0 is the build's slot, and the extra keyed "0" carries its progress, here 40.
        activity.sendBroadcast(new Intent("DownloadProgress").putExtra("position", 0).putExtra("0", 40));
        // Runs the main looper so the dialog's receiver handles the broadcast.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(40, ((ProgressBar) progress.findViewById(R.id.progressBar)).getProgress());

        // The zip must exist before the copy-finish broadcast, or the check at the end would call
        // for repair again.
        copiedBuild("mcpe-0.15.10");
        activity.sendBroadcast(new Intent("mcVCopyFinish").putExtra("position", 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(progress.isShowing());
        // Finishing the copy records build 3 as the game version and stores its zip path.
        assertEquals(3, InfoStore.getInstance(context).getGameVersion());
        assertTrue(InfoStore.getInstance(context).getVersionPath(3).endsWith("SandBoxOL/McVersion/mcpe-0.15.10.zip"));
        assertFalse(McVersionManager.isMcFixNeeded());
    }

    private String promptFor(EnterGameUtils.VERSION_MATCH match) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Keeps the latest dialog from before, so a call that opens none is told apart from one
        // that does.
        Dialog before = ShadowDialog.getLatestDialog();
        AppHelper.showVersionMismatch(activity, match);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null means no new dialog, as for matching versions.
        return dialog == before ? null : ((TextView) dialog.findViewById(R.id.tvMsg)).getText().toString();
    }

    @Test
    public void versionMismatchPromptTellsWhichSideIsOlder() {
        assertEquals(context.getString(R.string.versionNotInstalled), promptFor(EnterGameUtils.VERSION_MATCH.NOT_INSTALL));
        assertEquals(context.getString(R.string.versionRoomOlder), promptFor(EnterGameUtils.VERSION_MATCH.HIGHER));
        assertEquals(context.getString(R.string.versionRoomNewer), promptFor(EnterGameUtils.VERSION_MATCH.LOWER));
        assertNull(promptFor(EnterGameUtils.VERSION_MATCH.EQUAL));
    }

    @Test
    public void gameReportShowsThePlayTimeAndGrowthOrTheKickOutNote() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new UserGameReportDialog(activity, 125, 30, true, false).show();
        Dialog report = ShadowDialog.getLatestDialog();
        // 125 seconds are shown as 2 min 5 s, and the growth of 30 with a plus sign.
        assertEquals("Played 2 min 5 s", ((TextView) report.findViewById(R.id.tvGameTime)).getText().toString());
        assertEquals("Growth +30", ((TextView) report.findViewById(R.id.tvGrowth)).getText().toString());
        assertEquals(View.VISIBLE, report.findViewById(R.id.viewReportMain).getVisibility());

        // A second report with other flags hides the main part and shows the tips instead.
        new UserGameReportDialog(activity, 0, 0, false, true).show();
        report = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, report.findViewById(R.id.viewReportMain).getVisibility());
        assertEquals(View.VISIBLE, report.findViewById(R.id.viewReportTips).getVisibility());
    }
}
