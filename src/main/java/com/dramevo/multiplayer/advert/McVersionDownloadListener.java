/*
 * Version-list callback that McVersionManager.loadMcVersionUpdate creates with the recorded game
 * version. It takes the first listed version as McVersionManager.currentVersion. It downloads that
 * version's zip into SandBoxOL/Download only when its id is higher than the recorded one, running
 * DownloadTask on the thread pool.
 */
package com.dramevo.multiplayer.advert;

import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.loader.DownloadTask;
import com.dramevo.multiplayer.data.sqlite.McVersion;
import com.dramevo.multiplayer.interfaces.DataPostCallback;

import java.io.File;
import java.io.IOException;
import java.util.List;

final class McVersionDownloadListener implements DataPostCallback {
		   
        /**
         * The game version recorded when this listener was created; fixed for its lifetime.
         */
        final int gameVersion;

        McVersionDownloadListener(int version) {
            gameVersion = version;
        }
   
        @Override
        public void postDate(Object o) {
            handleVersions((List)o);
        }
        
        public void handleVersions(List<McVersion> versions) {
            if (versions != null && versions.size() > 0) {
                // Recorded even when no download follows, so a later save sees this version.
                McVersionManager.currentVersion = versions.get(0);
                Log.d("MultiCPULogic", "getMcVersion:" + McVersionManager.currentVersion.getFileName() + ",Url:" + McVersionManager.currentVersion.getUrl());

                // only download when the server offers a newer version than the installed one
                if(McVersionManager.currentVersion.getId() > gameVersion) {
                    // Example: a recorded 3 with a listed 4 downloads, while a listed 3 or 2 does
                    // nothing.
                    File baseDir = new File(Environment.getExternalStorageDirectory(), "SandBoxOL/Download");
                    File target = new File(Environment.getExternalStorageDirectory(), "SandBoxOL/Download/" + McVersionManager.currentVersion.getFileName() + ".zip");
                    // Canonical paths stop a name containing .. from writing outside the download
                    // folder.
                    if (!isInsideDir(baseDir, target)) {
                        Log.e("MultiCPULogic", "invalid McVersion file name");
                        return;
                    }
                    DownloadTask downloadTask = new DownloadTask(App.getAppContext(), McVersionManager.currentVersion.getUrl(), 0, target.getPath());
                    downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { McVersionManager.currentVersion.getUrl() });
                }
            }
        }

        private static boolean isInsideDir(File baseDir, File file) {
            try {
                String basePath = baseDir.getCanonicalPath() + File.separator;
                // The added separator makes the check require a path strictly inside the folder.
                return file.getCanonicalPath().startsWith(basePath);
            } catch (IOException e) {
                return false;
            }
        }
    }
