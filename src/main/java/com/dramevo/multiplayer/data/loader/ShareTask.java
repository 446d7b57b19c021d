/*
 * Posts a url as a form field to a remote endpoint, whose host goes through UrlConstant.resolve,
 * on a background thread and reads the "tinyurl" field of the JSON reply as the share link. The
 * link, or null on any failure, is passed to the listener on the UI thread.
 */
package com.dramevo.multiplayer.data.loader;

import com.dramevo.multiplayer.data.constant.UrlConstant;
import android.os.AsyncTask;
import android.util.Log;

import com.dramevo.multiplayer.interfaces.DataPostCallback;
import com.dramevo.multiplayer.webapi.HttpRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ShareTask extends AsyncTask<Void, Void, String> {
    private DataPostCallback<String> listener;
    private String url;

    public ShareTask(String url, DataPostCallback<String> listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(Void... params) {
        String shareURL = null;
        try {
            Map<String, String> params2 = new HashMap<>();
            params2.put("url", url);
            String res = HttpRequest.post(UrlConstant.resolve("http://dwz.cn/create.php")).accept("application/json")
                    .form(params2).readBody();
            final JSONObject json = new JSONObject(res);
            shareURL = json.getString("tinyurl");
        } catch (Exception e) {
            Log.e("ShareTask", "loadShareTask", e);
        }
        return shareURL;
    }

    @Override
    protected void onPostExecute(String s) {
        // Called without a null check, so a listener must be given.
        listener.postDate(s);
    }
}
