package com.dramevo.multiplayer.data.loader;

import android.os.AsyncTask;

import com.dramevo.multiplayer.webapi.ContentApi;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;

/**
 * Gets an upload token in the background, then starts the upload of tmpDir under key on the main
 * thread.
 */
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
        new UploadManager().put(tmpDir, key, s, picHandler, null);
    }

}
