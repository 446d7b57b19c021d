package com.dramevo.multiplayer.ui;

import android.app.DownloadManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.dramevo.multiplayer.data.entity.NetType;
import com.dramevo.multiplayer.util.DownloadTracker;
import com.dramevo.multiplayer.util.FileSizeFormatter;
import com.dramevo.multiplayer.util.FileUtils;
import com.dramevo.multiplayer.util.Md5Util;
import com.dramevo.multiplayer.util.NetworkUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shared helpers that screens decide with: the network-type codes, the download state, the
 * file sizes and copies, the build checksum.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedUiUtilTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    private int typeOf(NetworkInfo info) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(info);
        return NetworkUtil.getNetworkType(context);
    }

    private static NetworkInfo connected(int type, int subType) {
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subType, true,
                NetworkInfo.State.CONNECTED);
    }

    @Test
    public void networkTypeCodesFollowNetTypeOrder() {
        assertEquals(NetType.emNotNetWork, typeOf(null));
        assertEquals(NetType.emNotNetWork, typeOf(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED)));
        assertEquals(NetType.emWifi, typeOf(connected(ConnectivityManager.TYPE_WIFI, 0)));
        assertEquals(NetType.em2G, typeOf(connected(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE)));
        assertEquals(NetType.em3G, typeOf(connected(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_HSPAP)));
        assertEquals(NetType.em4G, typeOf(connected(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE)));
        assertEquals(NetType.em5G, typeOf(connected(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_NR)));
        assertEquals(NetType.emUnknown, typeOf(connected(ConnectivityManager.TYPE_ETHERNET, 0)));
        // The create-room text names the type by its code.
        assertEquals("4G", NetType.TypeToString(NetType.em4G));
    }

    @Test
    public void trackerReportsBytesTotalAndStatusOfAQueuedDownload() {
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        long id = dm.enqueue(new DownloadManager.Request(Uri.parse("http://127.0.0.1/map.zip")));
        DownloadManager.Request request = shadowOf(dm).getRequest(id);
        org.robolectric.shadows.ShadowDownloadManager.ShadowRequest shadow = shadowOf(request);
        shadow.setStatus(DownloadManager.STATUS_RUNNING);
        shadow.setBytesSoFar(300);
        shadow.setTotalSize(1200);

        DownloadTracker tracker = new DownloadTracker(dm);
        assertArrayEquals(new int[]{300, 1200, DownloadManager.STATUS_RUNNING}, tracker.getBytesAndStatus(id));
        shadow.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        assertEquals(DownloadManager.STATUS_SUCCESSFUL, tracker.getStatus(id));

        assertEquals(-1, tracker.getStatus(id + 100));
        assertNull(tracker.getLocalUri(id + 100));
    }

    private File write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.getBytes("UTF-8"));
        out.close();
        return file;
    }

    @Test
    public void folderSizeCountsNestedFilesAndCopiesKeepTheBytes() throws IOException {
        File world = tmp.newFolder("world");
        write(new File(world, "level.dat"), "12345");
        write(new File(world, "db/000003.log"), "1234567890");
        assertEquals(15, FileSizeFormatter.getFolderSize(world));
        assertEquals(0, FileSizeFormatter.getFolderSize(tmp.newFolder("empty")));

        File copy = new File(tmp.getRoot(), "custom.png");
        FileSizeFormatter.copyFile(new File(world, "db/000003.log"), copy);
        assertEquals(10, FileSizeFormatter.getFileSize(copy));
        assertEquals(Md5Util.getFileMd5(new File(world, "db/000003.log")), Md5Util.getFileMd5(copy));
    }

    @Test(expected = IOException.class)
    public void copyOfAMissingFileFails() throws IOException {
        FileSizeFormatter.copyFile(new File(tmp.getRoot(), "gone.zip"), new File(tmp.getRoot(), "to.zip"));
    }

    @Test
    public void buildChecksumIsLowerCaseHexAsTheVersionListGivesIt() throws IOException {
        // The MD5 of "abc", as any version list would write it.
        assertEquals("900150983cd24fb0d6963f7d28e17f72",
                Md5Util.getFileMd5(write(new File(tmp.getRoot(), "mcpe.zip"), "abc")));
    }

    @Test
    public void mimeTypeComesFromTheExtensionWithItsDot() {
        assertEquals(".zip", FileUtils.getExtension("/sdcard/Maps/my.world.zip"));
        assertEquals("", FileUtils.getExtension("/sdcard/my.maps/README"));
        assertEquals("image/png", FileUtils.getMimeType(context, new File("/sdcard/skin.png")));
        assertEquals("*/*", FileUtils.getMimeType(context, new File("/sdcard/level")));
    }
}
