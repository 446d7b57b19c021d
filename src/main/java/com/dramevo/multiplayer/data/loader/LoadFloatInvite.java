/*
 * Loads one page of float invites for the current account from the server. It extends the
 * framework android.content.AsyncTaskLoader rather than the support-library class, so it has to be
 * run through the framework LoaderManager. resetData lets a caller discard the cached list, so the
 * next start triggers a fresh load instead of redelivering.
 */
package com.dramevo.multiplayer.data.loader;

import android.content.AsyncTaskLoader;
import android.content.Context;

import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.FloatInvite;
import com.dramevo.multiplayer.util.NetworkUtil;
import com.dramevo.multiplayer.webapi.WebApi;

import java.util.ArrayList;
import java.util.List;

public class LoadFloatInvite extends AsyncTaskLoader<List<FloatInvite>> {
    public static final int  PAGE_SIZE  = 20;
    private Context          mContext;
    private List<FloatInvite>  mData;
    private int              pageNumber = 1;

    public LoadFloatInvite(Context context, int pageNumber) {
        super(context);
        this.mContext = context;
        this.pageNumber = pageNumber;
    }

    @Override
    public void deliverResult(List<FloatInvite> data) {
        if (isReset()) {
            if (data != null) {
                onReleaseResources(data);
            }
        }
        List<FloatInvite> oldData = mData;
        mData = data;

        if (isStarted()) {
            super.deliverResult(data);
        }

        if (oldData != null) {
            onReleaseResources(oldData);
        }
    }

    @Override
    public List<FloatInvite> loadInBackground() {
        // Starts as an empty list, so network type 0 returns no rows rather than null. No login
        // check is made before the user id is read.
        List<FloatInvite> ret = new ArrayList<>();
        if (NetworkUtil.getNetworkType(mContext) != 0) {
            ret = WebApi.getFloatInvite(mContext, AccountCenter.NewInstance().getUserId(), pageNumber, PAGE_SIZE);
        }
        return ret;
    }

    @Override
    public void onCanceled(List<FloatInvite> data) {
        super.onCanceled(data);
        onReleaseResources(data);
    }

    protected void onReleaseResources(List<FloatInvite> data) {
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
     * Clearing mData makes the next onStartLoading skip redelivery and call forceLoad, because the
     * mData == null test then holds.
     */
    public void resetData(){
        mData=null;
    }
}
