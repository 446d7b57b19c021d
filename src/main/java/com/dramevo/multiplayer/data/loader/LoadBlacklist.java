/*
 * Loads one page of the user's blacklist for a loader-managed screen, reading from a local table
 * that a background fetch refreshes from the server. loadInBackground runs off the main thread and
 * fills the table only when page 1 is loaded with autoRefresh or when the table is empty; later
 * pages read the table as an earlier load left it. deliverResult keeps the last list in mData,
 * onStartLoading hands that list back at once before deciding whether to reload, and onReset drops
 * it.
 */
package com.dramevo.multiplayer.data.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.sqlite.Black;
import com.dramevo.multiplayer.data.sqlite.manage.BlacklistManage;
import com.dramevo.multiplayer.util.NetworkUtil;
import com.dramevo.multiplayer.webapi.WebApi;

import java.util.List;

public class LoadBlacklist extends AsyncTaskLoader<List<Black>> {
    public static final int PAGE_SIZE = 20;
    private boolean        autoRefresh = false;
    private Context        mContext;
    private List<Black>    mData;

    private int            pageNumber  = 1;

    public LoadBlacklist(Context context, boolean autoRefresh, int pageNumber) {
        super(context);
        this.mContext = context;
        this.autoRefresh = autoRefresh;
        this.pageNumber = pageNumber;
    }

    @Override
    public void deliverResult(List<Black> data) {
        if (isReset()) {
            if (data != null) {
                onReleaseResources(data);
            }

        }
        // The previous list is swapped out before delivery and passed to onReleaseResources only
        // afterwards, so the receiver never holds a list that has already been released.
        List<Black> oldData = mData;
        mData = data;

        if (isStarted()) {
            super.deliverResult(data);
        }

        if (oldData != null) {
            onReleaseResources(oldData);
        }
    }

    @Override
    public List<Black> loadInBackground() {
        List<Black> ret = null;
        BlacklistManage DbManage = BlacklistManage.getInstance(mContext);
        // When logged out or when getNetworkType returns 0, the server is skipped and page 1 of
        // the local table is returned, whatever pageNumber was asked for.
        if (AccountCenter.isLogin() && NetworkUtil.getNetworkType(mContext) != 0) {
            // Example: page 2 with autoRefresh true reads only the table, unless the table has no
            // rows, in which case the server list is fetched and stored first.
            if ((pageNumber == 1 && autoRefresh) || DbManage.getCount() == 0) {
                List<Black> blackList = WebApi.getBlacklist();
                // The table is cleared only when the fetch returned a list, so a failed fetch
                // keeps the cached local blacklist.
                if (blackList != null) {
                    DbManage.removeBlackAll();
                }
                if (blackList != null && blackList.size() > 0) {
                    for (Black black : blackList) {
                        DbManage.addBlackItem(black);
                    }
                }
            }
            ret = DbManage.showBlacklist(pageNumber, PAGE_SIZE);
        } else {
            ret = DbManage.showBlacklist(1, PAGE_SIZE);
        }

        return ret;
    }

    @Override
    public void onCanceled(List<Black> data) {
        super.onCanceled(data);
        onReleaseResources(data);
    }

    protected void onReleaseResources(List<Black> data) {
    }

    @Override
    protected void onReset() {
        super.onReset();

        onStopLoading();

        if (mData != null) {
            onReleaseResources(mData);
            mData = null;
        }
    }
    @Override
    protected void onStartLoading() {
        if (mData != null) {
            deliverResult(mData);
        }
        // A cached list is shown at once, and a reload follows only if content changed or nothing
        // was cached yet.
        if (takeContentChanged() || mData == null) {
            forceLoad();
        }
    }
    @Override
    protected void onStopLoading() {
        cancelLoad();
    }
}
