/*
 * Fetches an upload token from ContentApi in the background, then on the UI thread starts an
 * upload of tmpDir under key with the upload library's UploadManager. picHandler receives the
 * upload outcome; the task returns nothing else to its caller.
 */
package com.dramevo.multiplayer.data.loader;

import android.os.AsyncTask;

import com.dramevo.multiplayer.data.constant.UrlConstant;
import com.dramevo.multiplayer.webapi.ContentApi;
import com.qiniu.android.common.ServiceAddress;
import com.qiniu.android.common.Zone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;

public class UpdateUserIconTask extends AsyncTask<Void, Void, String> {
    private UpCompletionHandler picHandler;
    private File tmpDir;
    private String key;

    public UpdateUserIconTask(UpCompletionHandler picHandler, File tmpDir, String key) {
        this.picHandler = picHandler;
        this.tmpDir = tmpDir;
        this.key = key;
    }

    @Override
    protected String doInBackground(Void... voids) {
        return ContentApi.loadQiNiuToken();
    }

    @Override
    protected void onPostExecute(String s) {
        // The token is passed as returned, even if the token request failed.
        // The upload host goes through the one host setting.
        Zone zone = new Zone(new ServiceAddress(UrlConstant.resolve("http://upload.qiniu.com")),
                new ServiceAddress(UrlConstant.resolve("http://up.qiniu.com")));
        // A new UploadManager is built for each task, from a Zone made of two upload addresses;
        // the null last argument passes no extra upload options.
        new UploadManager(new Configuration.Builder().zone(zone).build()).put(tmpDir, key, s, picHandler, null);
    }

}
