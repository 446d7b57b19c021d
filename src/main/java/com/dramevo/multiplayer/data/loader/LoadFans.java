/*
 * Loads one page of fans for a target user straight from the server, with no local cache.
 * isMeFriend chooses the guard: when false, the request is always made; when true, it is made only
 * if the user is logged in and the network type is non-zero, and otherwise an empty list comes
 * back. Delivery and restart keep the last list in mData so it can be handed back when the loader
 * starts again.
 */
package com.dramevo.multiplayer.data.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.util.NetworkUtil;
import com.dramevo.multiplayer.webapi.WebApi;

import java.util.ArrayList;
import java.util.List;

public class LoadFans extends AsyncTaskLoader<List<Friend>> {
    public static final int PAGE_SIZE = 20;
    private boolean         autoRefresh=false;
    private boolean         isMeFriend = false;
    private Context         mContext;
    private List<Friend>  mData;
    private long            targetId;
    private long            userId;
    private int pageNumber;

    public LoadFans(Context context, boolean isMeFriend, long targetId, long userId, boolean autoRefresh, int pageNumber) {
        super(context);
        this.mContext = context;
        this.isMeFriend = isMeFriend;
        this.targetId = targetId;
        this.userId = userId;
        this.autoRefresh = autoRefresh;
        this.pageNumber = pageNumber;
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
        // Another user's fans are fetched without any login or network check, and targetId and
        // userId are passed on as given.
        if (!isMeFriend) {
            ret = WebApi.getFans(mContext, targetId, userId, pageNumber, PAGE_SIZE);
        } else {
            // Preset to an empty list, so the logged-out or offline case yields zero rows instead
            // of null.
            ret = new ArrayList<>();
            if (AccountCenter.isLogin() && NetworkUtil.getNetworkType(mContext) != 0) {
                ret = WebApi.getFans(mContext, targetId, userId, pageNumber, PAGE_SIZE);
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
        // Example: returning to the screen with 20 cached fans shows them immediately and skips
        // the server, unless takeContentChanged reports a change.
        if (takeContentChanged() || mData == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }
}
