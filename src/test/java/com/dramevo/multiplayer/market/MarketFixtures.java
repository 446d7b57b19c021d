package com.dramevo.multiplayer.market;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.dramevo.multiplayer.data.sqlite.manage.McVerManage;
import com.dramevo.multiplayer.util.CacheManager;
import com.dramevo.multiplayer.util.InfoStore;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import static org.robolectric.Shadows.shadowOf;

/** The device around the markets: its network, the system's download service, the app's stores. */
final class MarketFixtures {
    private MarketFixtures() {
    }

    /** The stores are process-wide singletons; every test has a new application and new files. */
    static void resetStores() throws Exception {
        // Every static field of the store's own type is nulled, so no instance tied to an earlier
        // application survives.
        for (Class<?> store : new Class<?>[]{CacheManager.class, InfoStore.class, McVerManage.class}) {
            for (Field f : store.getDeclaredFields()) {
                if (f.getType() == store) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    /** type: ConnectivityManager.TYPE_WIFI, or TYPE_MOBILE (on LTE). */
    static void network(int type) {
        Context app = RuntimeEnvironment.getApplication();
        // Connected and available on LTE; only the type differs between Wi-Fi and mobile.
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type,
                TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }

    /** Robolectric numbers downloads from 0, Android from 1 (and the app takes 0 for none). */
    static void downloadIdsFromOne() {
        // One download is queued and never finished, only to use up id 0.
        Context app = RuntimeEnvironment.getApplication();
        ((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE))
                .enqueue(new DownloadManager.Request(Uri.parse("http://127.0.0.1/")));
    }

    /**
     * Plays the system's download service for one queued download: fetches its address into its
     * destination (or writes the given bytes there, a broken download), marks it done and
     * announces it, as Android does.
     */
    static void finishDownload(long id, byte[] broken) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(dm).getRequest(id));
        // The destination is a file Uri; its path is written directly.
        File destination = new File(request.getDestination().getPath());
        // The app's target folder may not exist yet.
        destination.getParentFile().mkdirs();
        if (broken != null) {
            Files.write(destination.toPath(), broken);
        } else {
            try (InputStream in = new URL(request.getUri().toString()).openStream()) {
                // REPLACE_EXISTING, so a file already at the destination is overwritten.
                Files.copy(in, destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        // Set before the broadcast, because the receiver can query the status as soon as it runs.
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .setPackage(app.getPackageName())
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
    }
}
