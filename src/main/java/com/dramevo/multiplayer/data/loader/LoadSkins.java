package com.dramevo.multiplayer.data.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.dramevo.multiplayer.data.sqlite.WebSkinItem;
import com.dramevo.multiplayer.util.CacheManager;
import com.dramevo.multiplayer.webapi.ContentApi;

import java.util.List;

/**
 * Loads the first page of skins from the local cache, fetching from the network when the cache is
 * empty or a refresh is requested.
 */
public class LoadSkins extends AsyncTaskLoader<List<WebSkinItem>> {

    private List<WebSkinItem> mData;
    private Context mContext;
    private String category;
    private int mTabType;

    static final int PAGE_SIZE = 20;
    private boolean autoRefresh = false;

    public LoadSkins(Context context, int tabType, String category, boolean refresh) {
        super(context);
        mContext = context;
        this.category = category;
        mTabType = tabType;
        autoRefresh = refresh;
    }

    /**
     * Runs on the UI thread
     */
    @Override
    public void deliverResult(List<WebSkinItem> data) {
        // A result arriving after reset is released at once, since no client will use it.
        if (isReset() && data != null) {
            onReleaseResources(data);
        }
        List<WebSkinItem> oldData = mData;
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
    public List<WebSkinItem> loadInBackground() {
        CacheManager mCacheManager = CacheManager.getInstance(mContext);
        // An empty cache triggers a fetch even without refresh, so the first load is never blank.
        // The market's tabs load at once; each fills and lists the cache while the others wait,
        // so none lists it while another clears or fills it.
        synchronized (LoadSkins.class) {
            if (mCacheManager.countWebSkinItems() == 0 || autoRefresh) {
                List<WebSkinItem> skins = ContentApi.loadSkins(mContext, true);
                if (skins != null) {
                    // The cache is cleared only on a refresh whose fetch succeeded, so a failed
                    // refresh still shows the old skins.
                    if (autoRefresh) {
                        mCacheManager.clearWebSkinItems();
                    }
                    for (WebSkinItem item : skins) {
                        mCacheManager.saveWebSkinItem(item);
                    }
                }
            }

            List<WebSkinItem> items = null;
            // A null category lists all skins; tab type 1 sorts by download count and any other
            // value uses the default order.
            if (category == null) {
                if (mTabType == 0) {
                    items = mCacheManager.listWebSkinItems(1, PAGE_SIZE);
                } else if (mTabType == 1) {
                    items = mCacheManager.listWebSkinItemsByDownTimes(1, PAGE_SIZE);
                } else {
                    items = mCacheManager.listWebSkinItems(1, PAGE_SIZE);
                }
            } else {
                if (mTabType == 0) {
                    items = mCacheManager.searchWebSkinItems(1, PAGE_SIZE, category);
                } else if (mTabType == 1) {
                    items = mCacheManager.searchWebSkinItemsByDownTimes(1, PAGE_SIZE, category);
                } else {
                    items = mCacheManager.searchWebSkinItems(1, PAGE_SIZE, category);
                }
            }

            return items;
        }
    }

    /**
     * Called when a load is canceled; releases the result that will not be
     * delivered.
     */
    @Override
    public void onCanceled(List<WebSkinItem> data) {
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
    protected void onReleaseResources(List<WebSkinItem> data) {

    }
}
