/*
 * Loads one page of the users a target user follows, fetching it from the server on each load with
 * no local cache. For the user's own list (isMeFriend true), the fetch needs a login and a
 * non-zero network type, and each such attempt stamps the time under the key "loadFocus" in
 * InfoStore; otherwise an empty list comes back. There are two constructors, and the second also
 * stores a ListPageCallback, while results still reach the caller through deliverResult.
 */
package com.dramevo.multiplayer.data.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.interfaces.ListPageCallback;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.util.InfoStore;
import com.dramevo.multiplayer.util.NetworkUtil;
import com.dramevo.multiplayer.webapi.WebApi;

import java.util.ArrayList;
import java.util.List;

public class LoadFollower extends AsyncTaskLoader<List<Friend>> {
    public static final int          PAGE_SIZE  = 20;
    private boolean                  autoRefresh = false;
    private boolean                  isMeFriend  = false;
    private Context                  mContext;

    private int                      pageNumber  = 1;
    private long                     targetId;
    private long                     userId;
    private ListPageCallback<Friend> dataListener;
    private List<Friend>             mData;

    public LoadFollower(Context context, boolean isMeFriend, long targetId, long userId, boolean autoRefresh, int pageNumber) {
        super(context);
        this.mContext = context;
        this.isMeFriend = isMeFriend;
        this.targetId = targetId;
        this.userId = userId;
        this.autoRefresh = autoRefresh;
        this.pageNumber = pageNumber;
    }

    /**
     * Takes the same values as the other constructor in a different order, and also keeps a page
     * callback in dataListener.
     */
    public LoadFollower(Context context, int pageNumber, boolean isMeFriend, long targetId, long userId, boolean autoRefresh, ListPageCallback<Friend> dataListener) {
        super(context);
        this.mContext = context;
        this.isMeFriend = isMeFriend;
        this.targetId = targetId;
        this.userId = userId;
        this.autoRefresh = autoRefresh;
        this.pageNumber = pageNumber;
        this.dataListener = dataListener;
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
        // Another user's list is fetched without a login or network check.
        if (!isMeFriend) {
            ret = WebApi.getFollowers(mContext, targetId, userId, pageNumber, PAGE_SIZE);
        } else {
            ret = new ArrayList<>();
            AccountCenter.NewInstance();
            if (AccountCenter.isLogin() && NetworkUtil.getNetworkType(mContext) != 0) {
                ret = WebApi.getFollowers(mContext, targetId, userId, pageNumber, PAGE_SIZE);
                // The timestamp is written after every call that passed the guard, whether or not
                // the call returned data, so it records the last attempt made while online.
                InfoStore.getInstance(mContext).putLong("loadFocus", System.currentTimeMillis());
            }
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

    /**
     * Dropping mData forces onStartLoading to reload rather than redeliver the previous page.
     */
    public void resetData() {
        mData = null;
    }
}
