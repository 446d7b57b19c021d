/*
 * Loads the history list from the server on every load, with no local cache, and orders it so that
 * entries with a higher isOnline value come first. A null reply becomes an empty list, so
 * loadInBackground never returns null. Delivery, restart and reset hold the last list in mData, as
 * the other loaders do.
 */
package com.dramevo.multiplayer.data.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.dramevo.multiplayer.data.sqlite.HistoryInto;
import com.dramevo.multiplayer.webapi.WebApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LoadHistoryInto extends AsyncTaskLoader<List<HistoryInto>> {
    private static final int  PAGE_SIZE  = 20;
    private boolean           autoRefresh = false;
    private Context           mContext;
    private List<HistoryInto> mData;

    public LoadHistoryInto(Context context, boolean autoRefresh) {
        super(context);
        this.mContext = context;
        this.autoRefresh = autoRefresh;
    }

    @Override
    public void deliverResult(List<HistoryInto> data) {
        if (isReset()) {
            if (data != null) {
                onReleaseResources(data);
            }
        }

        List<HistoryInto> oldData = mData;
        mData = data;

        if (isStarted()) {
            super.deliverResult(data);
        }

        if (oldData != null) {
            onReleaseResources(oldData);
        }
    }

    @Override
    public List<HistoryInto> loadInBackground() {
        // A null reply from the server is treated as an empty history.
        List<HistoryInto> topHistoryList = WebApi.getRecords(mContext);
        if (topHistoryList == null) {
            topHistoryList = new ArrayList<HistoryInto>();
        }
        // Collections.sort is stable, so entries with equal isOnline keep the server's order.
        // Example: values 0, 1, 0, 1 come out as 1, 1, 0, 0, with the two 1s in their original
        // relative order.
        Collections.sort(topHistoryList, new Comparator<HistoryInto>() {
            @Override
            public int compare(HistoryInto a, HistoryInto b) {
                // Subtracting a from b gives a descending order: for a=0 and b=1 the result is 1,
                // so b sorts before a.
                return b.getIsOnline() - a.getIsOnline();
            }
        });
        return topHistoryList;
    }

    @Override
    public void onCanceled(List<HistoryInto> data) {
        super.onCanceled(data);

        onReleaseResources(data);
    }

    protected void onReleaseResources(List<HistoryInto> data) {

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
