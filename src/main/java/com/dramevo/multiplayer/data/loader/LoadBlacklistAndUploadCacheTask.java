/*
 * Runs once in the background to push cached visitor data to the server and then refresh the local
 * blacklist from the server. Both steps run in that order inside doInBackground, and it returns
 * page 1 of the blacklist table with 20 rows.
 */
package com.dramevo.multiplayer.data.loader;

import android.content.Context;
import android.os.AsyncTask;

import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.sqlite.Black;
import com.dramevo.multiplayer.data.sqlite.manage.BlacklistManage;
import com.dramevo.multiplayer.util.NetworkUtil;
import com.dramevo.multiplayer.webapi.WebApi;
import com.dramevo.visitor.data.CacheManage;

import java.util.List;

public class LoadBlacklistAndUploadCacheTask extends AsyncTask<Void, Void, List<Black>> {
    private Context mContext;

    public LoadBlacklistAndUploadCacheTask(Context context) {
        this.mContext = context;
    }

    @Override
    protected List<Black> doInBackground(Void... voids) {
        List<Black> ret = null;
        BlacklistManage DbManage = BlacklistManage.getInstance(mContext);
        CacheManage cacheHelper= CacheManage.getInstance(mContext);

        if (CacheManage.getInstance(mContext).getCount() != 0) {
            // The visitor cache tables are dropped only when uploadCache returns 200, so any other
            // result keeps them for a later run.
            if (WebApi.uploadCache(cacheHelper.getUploadData(20)) == 200) {
                cacheHelper.removeVisitorCacheTables();
            }
        }

        // Unlike the paged loader, this refresh needs no empty table or page number: it fetches
        // whenever the user is logged in and the network type is non-zero.
        if (AccountCenter.isLogin() && NetworkUtil.getNetworkType(mContext) != 0) {
            List<Black> blackList = WebApi.getBlacklist();
            // Clearing happens only when the server replies, so a null reply keeps the local
            // blacklist and an empty reply empties it.
            if (blackList != null) {
                DbManage.removeBlackAll();
            }
            if (blackList != null && blackList.size() > 0) {
                for (Black black : blackList) {
                    DbManage.addBlackItem(black);
                }
            }
            ret = DbManage.showBlacklist(1, 20);
        } else {
            ret = DbManage.showBlacklist(1, 20);
        }

        return ret;
    }
}
