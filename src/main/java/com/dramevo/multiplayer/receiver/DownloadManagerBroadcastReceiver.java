/*
 * Handles download-complete broadcasts from the system DownloadManager and routes each finished
 * download by id. An id that matches the stored advertising download sets a per-user flag and
 * broadcasts a notice. For any other id, the local file path is looked up and the file is handed
 * to a skin or map task on a new thread, according to a type stored under that id. The skin task
 * copies the file into the skin folder and records it in preferences; the map task unzips the
 * world, renames its folder and rewrites its level name. Outcomes go out as success or failure
 * broadcasts through the context saved by onReceive.
 */
package com.dramevo.multiplayer.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import com.dramevo.minecraft.mceditor.Level;
import com.dramevo.minecraft.mceditor.io.LevelDataConverter;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.util.DownloadTracker;
import com.dramevo.multiplayer.util.FileSizeFormatter;
import com.dramevo.multiplayer.util.InfoStore;
import com.dramevo.multiplayer.util.ZipExtractor;

import java.io.File;

import net.zhuoweizhang.mcpelauncher.Utils;

/**
 * 下載管理類
 *
 */
public class DownloadManagerBroadcastReceiver extends BroadcastReceiver {
    /**
     * Saved on each receive so that sendResultBroadcast can still send from the worker threads
     * after onReceive has returned.
     */
    private Context context;
    private InfoStore prefs;

    @Override
    public void onReceive(final Context context, Intent intent) {
        this.context = context;
        String action = intent.getAction();
        prefs = InfoStore.getInstance(this.context);
        // Other actions are ignored.
        if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            Utils.setupContext(context);
            long downloadId = intent.getExtras().getLong(DownloadManager.EXTRA_DOWNLOAD_ID);
            // A non-positive id is treated as missing and reported as a failure.
            if (downloadId > 0) {
                // The stored id defaults to 0 and ids here are above 0, so nothing matches until
                // an advertising id has been saved.
                if (downloadId == InfoStore.getInstance(this.context).getLong("advertisingDownloadId", 0L)) {
                    InfoStore.getInstance(this.context).putString("hu_lu_xia_" + AccountCenter.NewInstance().getUserId(), "downLoadDone");
                    Intent exchangeInfoTopBroadcast = new Intent("advertisingDownloadSuccessful");
                    this.context.sendBroadcast(exchangeInfoTopBroadcast);
                } else {
                    String filePath = null;
                    DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    DownloadTracker mDownloadTracker = new DownloadTracker(dm);

                    if (mDownloadTracker != null) {
                        filePath = mDownloadTracker.getLocalUri(downloadId);
                        String fileName;
                        if (filePath != null) {
                            fileName = filePath.replace("file://", "");
                            // The type and target name are read from preferences stored under this
                            // download id. Only skin and map are handled; any other type is
                            // reported as a failure.
                            String type = prefs.getStringPref("download_type_" + downloadId);
                            if (type.equals("skin")) {
                                fileName = prefs.getStringPref("skin_download_" + downloadId);
                                // File work runs on its own thread because onReceive runs on the
                                // main thread.
                                Thread thread = new Thread(new SkinDownloadTask(filePath.replace("file://", ""), fileName, downloadId));
                                thread.start();

                            } else if (type.equals("map")) {
                                fileName = prefs.getStringPref("map_download_" + downloadId);
                                Thread thread = new Thread(new MapDownloadTask(filePath.replace("file://", ""), fileName, downloadId));
                                thread.start();
                            } else {
                                Log.e("BroadcastReceiver", "未知类型");
                                sendResultBroadcast(false, downloadId);
                            }

                        } else {
                            Log.e("BroadcastReceiver", "fileName 不存在");
                            sendResultBroadcast(false, downloadId);
                        }
                    }
                }

            } else {
                Log.e("BroadcastReceiver", "downloadId 不存在");
                sendResultBroadcast(false, downloadId);
            }
        }
    }

    /**
     * Success broadcasts carry the download id in a bundle under downloadId; failure broadcasts
     * carry no extras.
     */
    private void sendResultBroadcast(boolean isSuccessful, Long downloadId) {
        if (isSuccessful) {
            Intent exchangeInfoTopBroadcast = new Intent("Tools_Un_Zip_Successful");

            Bundle bundle = new Bundle();
            bundle.putLong("downloadId", downloadId);
            exchangeInfoTopBroadcast.putExtras(bundle);
            context.sendBroadcast(exchangeInfoTopBroadcast);
        } else {
            Intent exchangeInfoTopBroadcast = new Intent("Tools_Un_Zip_Failure");
            context.sendBroadcast(exchangeInfoTopBroadcast);
        }
    }

    /**
     * Copies a downloaded file into the external-storage skin folder as the stored name plus .png,
     * adds it to the skin history and makes it the current skin. Any exception reports failure.
     */
    private final class SkinDownloadTask implements Runnable {
        private String sourcePath;
        private String fileName;
        private Long downloadId;

        public SkinDownloadTask(String sourcePath, String fileName, Long downloadId) {
            this.sourcePath = sourcePath;
            this.fileName = fileName;
            this.downloadId = downloadId;
        }

        @Override
        public void run() {
            File fileDirectory = new File(
                    Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftSkin");
            File fileDest;
            // Creates the folder and any missing parents before the copy.
            if (fileDirectory.isDirectory() == false) {
                fileDirectory.mkdirs();
            }
            try {
                File fileSource = new File(sourcePath);
                fileDest = new File(fileDirectory, fileName + ".png");

                FileSizeFormatter.copyFile(fileSource, fileDest);
                SharedPreferences prefs = Utils.getPrefs(1);
                String skinsHistory = prefs.getString("skins_history", "");
                // skins_history is a colon-separated list of absolute paths. For example, an empty
                // value becomes /a.png, and the next skin makes it /a.png:/b.png.
                if (skinsHistory.length() > 0) {
                    skinsHistory += ":" + fileDest.getAbsolutePath();
                } else {
                    skinsHistory = fileDest.getAbsolutePath();
                }
                SharedPreferences.Editor edit = prefs.edit();
                edit.putString("skins_history", skinsHistory);
                edit.apply();
                edit.commit();

                edit = Utils.getPrefs(0).edit();
                SharedPreferences.Editor edit1 = Utils.getPrefs(1).edit();

                // Sets the current player skin to the copied file, in the same preferences as the
                // history.
                edit1.putString("player_skin", fileDest.getAbsolutePath());
                edit.apply();
                edit1.apply();
                edit.commit();
                edit1.commit();
                // The downloaded source is removed only after the copy and preference writes have
                // succeeded.
                fileSource.delete();
                sendResultBroadcast(true, downloadId);
            } catch (Exception e) {
                sendResultBroadcast(false, downloadId);
            }
        }
    }

    /**
     * Unzips a downloaded world archive into the external-storage worlds folder, renames the
     * extracted folder to the stored world name and writes that name into its level.dat.
     */
    private final class MapDownloadTask implements Runnable {
        private String sourcePath;
        private String worldName;
        private Long downloadId;

        public MapDownloadTask(String sourcePath, String worldName, Long downloadId) {
            this.sourcePath = sourcePath;
            this.worldName = worldName;
            this.downloadId = downloadId;
        }

        @Override
        public void run() {
            File fileDirectory = new File(
                    Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftWorlds");
            // Holds the downloaded archive path; the archive is deleted after a successful import.
            File fileDest = new File(sourcePath);
            if (fileDirectory.isDirectory() == false) {
                fileDirectory.mkdirs();
            }

            // An empty result means nothing usable was extracted.
            String levelDir = ZipExtractor.unzip(sourcePath, fileDirectory.getPath() + File.separator);

            if (levelDir.length() > 0) {
                try {
                    // When the extracted folder name differs from the stored world name, the
                    // folder is renamed and later paths use the new name. For example, an archive
                    // holding MyWorld stored as Castle moves worlds/MyWorld to worlds/Castle.
                    if (!worldName.equals(levelDir)) {
                        File oldWorldDirectory = new File(
                                fileDirectory.getPath() + File.separator + levelDir);
                        File renameWorldDirectory = new File(
                                fileDirectory.getPath() + File.separator + worldName);
                        oldWorldDirectory.renameTo(renameWorldDirectory);
                        levelDir = worldName;
                    }

                    Level level = LevelDataConverter.read(
                            new File(fileDirectory.getPath() + File.separator + levelDir, "level.dat"));
                    // Removes a fixed marker text from the stored name before saving it as the
                    // in-game level name; the folder keeps the full name.
                    level.setLevelName(worldName.replace("(多玩mc盒子授权发布)", ""));
                    LevelDataConverter.write(level,
                            new File(fileDirectory.getPath() + File.separator + levelDir, "level.dat"));
                    // 解压缩成功后，删除源压缩文件
                    fileDest.delete();
                    sendResultBroadcast(true, downloadId);
                } catch (Exception e) {
                    // Read or write errors report failure and leave the archive on disk.
                    sendResultBroadcast(false, downloadId);
                }
            } else {
                // Failure is reported and the archive is kept.
                sendResultBroadcast(false, downloadId);
            }
        }
    }
}
