/*
 * Loads the list of McVersion entries in the background, caches them in a local table, and hands
 * the result to a callback on the main thread. If there is no table manager, the list comes
 * straight from the server. Otherwise the server is asked only on refresh or when the table is
 * empty, and the table is then read back.
 */
package com.dramevo.multiplayer.data.loader;

import android.content.Context;
import android.os.AsyncTask;

import com.dramevo.multiplayer.data.sqlite.McVersion;
import com.dramevo.multiplayer.data.sqlite.manage.McVerManage;
import com.dramevo.multiplayer.interfaces.DataPostCallback;
import com.dramevo.multiplayer.webapi.ContentApi;

import java.util.List;

public class LoadMcVersion extends AsyncTask<Void, Void, List<McVersion>> {
    private Context               mContext;
    private boolean               isRefresh;
    private DataPostCallback<List<McVersion>> listIMoreDateListener;

    public LoadMcVersion(Context context, boolean isRefresh, DataPostCallback<List<McVersion>> dataListener) {
        this.mContext = context;
        this.isRefresh = isRefresh;
        this.listIMoreDateListener = dataListener;
    }

    @Override
    protected List<McVersion> doInBackground(Void... voids) {
        McVerManage db = McVerManage.getInstance(mContext);
        List<McVersion> list = null;
        // Without a table manager, the server reply is returned as it came, which may be null.
        if (db == null) {
            list = ContentApi.loadMcVersions(mContext);
        } else {
            if (isRefresh || db.getMcVersionCount() == 0) {
                List<McVersion> mcVersions = ContentApi.loadMcVersions(mContext);
                if (mcVersions != null) {
                    // Old rows are removed only after a non-null reply, so a failed refresh keeps
                    // the cached versions.
                    db.removeMcVersion();
                    for (McVersion m : mcVersions) {
                        db.addMcVersion(m);
                    }
                }
            }

            list = db.showMcVersionList();
        }

        return list;
    }

    @Override
    protected void onPostExecute(List<McVersion> mcVersionList) {
        // onPostExecute runs on the main thread, and the list passed on may be null or empty.
        if (listIMoreDateListener != null) {
            listIMoreDateListener.postDate(mcVersionList);
        }
    }
}
