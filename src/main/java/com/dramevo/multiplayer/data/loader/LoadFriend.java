/*
 * Loads one page of the user's friends from a local cache that is refreshed from the server. Only
 * a page-1 load with autoRefresh contacts the server: it records the time under "loadFriends" in
 * InfoStore and, when a list comes back, replaces the whole friend cache. Every page is then read
 * from the cache filtered by userId, so later pages rely on an earlier page-1 refresh having
 * filled it.
 */
package com.dramevo.multiplayer.data.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.util.CacheManager;
import com.dramevo.multiplayer.util.InfoStore;
import com.dramevo.multiplayer.util.NetworkUtil;
import com.dramevo.multiplayer.webapi.WebApi;

import java.util.List;

public class LoadFriend extends AsyncTaskLoader<List<Friend>> {
    public static final int PAGE_SIZE=20;
    private Context mContext;
    private boolean autoRefresh=false;
    private List<Friend> mData;
    private int pageNumber=1;
    private long userId;

    public LoadFriend(Context context,long userId, boolean autoRefresh, int pageNumber) {
        super(context);
        this.mContext=context;
        this.userId=userId;
        this.autoRefresh=autoRefresh;
        this.pageNumber=pageNumber;
    }

    @Override
    public void deliverResult(List<Friend> data) {
        if (isReset()) {
            if (data != null) {
                onReleaseResources(data);
            }
        }
        List<Friend> oldData = mData;
        mData = data;

        if (isStarted()) {
            super.deliverResult(data);
        }

        if (oldData != null) {
            onReleaseResources(oldData);
        }
    }

    @Override
    public List<Friend> loadInBackground() {
        List<Friend> ret = null;
        CacheManager cacheHelper = CacheManager.getInstance(mContext);
        if (AccountCenter.isLogin() && NetworkUtil.getNetworkType(mContext) != 0) {
            if (pageNumber == 1 && autoRefresh) {
                List<Friend> frineds = WebApi.getFriends(mContext);
                // The time is stored before the reply is checked, so a failed fetch still updates
                // it.
                InfoStore.getInstance(mContext).putLong("loadFriends", System.currentTimeMillis());
                // The cache is cleared only when the server answered, so a failed refresh keeps
                // the cached friend list.
                if (null != frineds) {
                    cacheHelper.clearFriendCache();
                }
                // An empty reply leaves the cache cleared, so the page read below returns no rows.
                if (null != frineds && frineds.size() > 0) {
                    for (Friend rowFriend : frineds) {
                        cacheHelper.saveFriend(rowFriend);
                    }
                }
            }
            // Example: page 3 asks listFriendsPage for page 3 with size 20 for this userId, and no
            // server call is made for it.
            ret = cacheHelper.listFriendsPage(userId, pageNumber, PAGE_SIZE);
        } else {
            // When offline or logged out, page 1 is returned even if a later page was requested.
            ret = cacheHelper.listFriendsPage(userId, 1, PAGE_SIZE);
        }
        return ret;
    }

    @Override
    public void onCanceled(List<Friend> data) {
        super.onCanceled(data);
        onReleaseResources(data);
    }

    protected void onReleaseResources(List<Friend> data) {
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
        if (takeContentChanged() || mData == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }
}
