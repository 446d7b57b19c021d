package com.dramevo.multiplayer.data.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.dramevo.multiplayer.data.sqlite.CommonProblems;
import com.dramevo.multiplayer.util.CacheManager;
import com.dramevo.multiplayer.webapi.ContentApi;

import java.util.List;

/**
 * Loads the first ten common problems from the local cache, fetching from the network when the
 * cache is empty or a refresh is requested.
 */
public class LoadProblems extends AsyncTaskLoader<List<CommonProblems>> {

    private List<CommonProblems> mData;
    private Context mContext;
    private boolean autoRefresh = false;
    public static final int PAGE_SIZE = 10;
    public LoadProblems(Context context, boolean refresh) {
        super(context);
        mContext = context;
        autoRefresh = refresh;
    }

    /**
     * Runs on the UI thread
     */
    @Override
    public void deliverResult(List<CommonProblems> data) {
        // A result arriving after reset is released at once, since no client will use it.
        if (isReset() && data != null) {
            onReleaseResources(data);
        }
        List<CommonProblems> oldData = mData;
        mData = data;

        if (isStarted()) {
            super.deliverResult(data);
        }
        // Invalidate the old data
        if (oldData != null) {
            // The previous result is released only after the new one has been delivered.
            onReleaseResources(oldData);
        }

    }

    /**
     * This is where the bulk of our work is done. This function is called in a
     * background thread and should generate a new set of data to be published
     * by the loader.
     */
    @Override
    public List<CommonProblems> loadInBackground() {
        CacheManager mCacheManager = CacheManager.getInstance(mContext);
        // The cache is never cleared here; fetched problems are saved on top of the existing rows.
        if (mCacheManager.countCommonProblems() == 0 || autoRefresh) {
            List<CommonProblems> problemsItems = ContentApi.loadCommonProblems();
            // A failed fetch leaves the cache as it was, and the cached rows are still returned.
            if (problemsItems != null) {
                for (CommonProblems item : problemsItems) {
                    mCacheManager.saveCommonProblem(item);
                }
            }
        }
        List<CommonProblems> items = null;
        // Only page 1 is read, so at most PAGE_SIZE (10) problems are returned.
        items = mCacheManager.listCommonProblems(1, PAGE_SIZE);
        return items;
    }

    /**
     * Called when a load is canceled; releases the result that will not be
     * delivered.
     */
    @Override
    public void onCanceled(List<CommonProblems> data) {
        super.onCanceled(data);
        onReleaseResources(data);
    }

    /**
     * Handles a request to completely reset the Loader.
     */
    @Override
    protected void onReset() {
        super.onReset();

        // Ensure the loader is stopped
        onStopLoading();

        if (mData != null) {
            onReleaseResources(mData);
            mData = null;
        }

    }

    /**
     * Handles a request to start the Loader.
     */
    @Override
    protected void onStartLoading() {
        // Cached data is shown first, then a reload starts only if content changed or nothing was
        // loaded yet.
        if (mData != null) {
            // Deliver any previously loaded data immediately.
            deliverResult(mData);
        }

        if (takeContentChanged() || mData == null) {
            // Reload when the content changed or nothing has been loaded yet.
            forceLoad();
        }

    }

    /**
     * Handles a request to stop the Loader.
     */
    @Override
    protected void onStopLoading() {
        // Attempt to cancel the current load task if possible.
        cancelLoad();
    }

    /**
     * Hook for freeing resources tied to a result; nothing is held here, so it does nothing.
     */
    protected void onReleaseResources(List<CommonProblems> data) {

    }
}
