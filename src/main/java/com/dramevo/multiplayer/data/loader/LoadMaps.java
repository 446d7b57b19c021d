/*
 * Loads the first page of map items for one tab from a shared local cache that is filled from the
 * server. loadInBackground fetches when the cache is empty or autoRefresh is set, and it replaces
 * the cache contents only on autoRefresh; otherwise the fetched items are added to the empty
 * cache. mTabType picks the ordering: 1 sorts by download count, while 0 and any other value use
 * the default listing. A non-null category switches the read to a search on that category.
 */
package com.dramevo.multiplayer.data.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.dramevo.multiplayer.data.sqlite.WebMapItem;
import com.dramevo.multiplayer.util.CacheManager;
import com.dramevo.multiplayer.webapi.ContentApi;

import java.util.List;

public class LoadMaps extends AsyncTaskLoader<List<WebMapItem>> {
    static final int          PAGE_SIZE   = 20;
    private boolean           autoRefresh = false;
    private String            category;
    private Context           mContext;
    private List<WebMapItem>  mData;
    private int               mTabType;

    public LoadMaps(Context context, int tabType, String category, boolean autoRefresh) {
        super(context);
        this.mContext = context;
        this.category = category;
        this.mTabType = tabType;
        this.autoRefresh = autoRefresh;
    }

    @Override
    public void deliverResult(List<WebMapItem> data) {
        if (isReset()) {
            if (data != null) {
                onReleaseResources(data);
            }
        }
        List<WebMapItem> oldData = mData;
        mData = data;

        if (isStarted()) {
            super.deliverResult(data);
        }

        if (oldData != null) {
            onReleaseResources(oldData);
        }
    }

    @Override
    public List<WebMapItem> loadInBackground() {
        CacheManager cacheHelper = CacheManager.getInstance(mContext);
        // The market's tabs load at once; each fills and lists the cache while the others wait,
        // so none lists it while another clears or fills it.
        synchronized (LoadMaps.class) {
            // Example: with 30 cached items and autoRefresh false, nothing is fetched. With
            // autoRefresh true, the cache is cleared and refilled, but only if loadMaps returns a
            // list.
            if (cacheHelper.countWebMapItems() == 0 || autoRefresh) {
                List<WebMapItem> webMapItems = ContentApi.loadMaps(mContext, true);
                // A null reply leaves the cache as it was, so a failed refresh still lists the
                // earlier items.
                if (webMapItems != null) {
                    if (autoRefresh) {
                        cacheHelper.clearWebMapItems();
                    }
                    for (WebMapItem item : webMapItems) {
                        cacheHelper.saveWebMapItem(item);
                    }
                }
            }

            List<WebMapItem> ret = null;
            // Only page 1 is ever read here, because this loader has no page number.
            if (category == null) {
                if (mTabType == 0) {
                    ret = cacheHelper.listWebMapItems(1, PAGE_SIZE);
                } else if (mTabType == 1) {
                    ret = cacheHelper.listWebMapItemsByDownTimes(1, PAGE_SIZE);
                } else {
                    ret = cacheHelper.listWebMapItems(1, PAGE_SIZE);
                }
            } else {
                if (mTabType == 0) {
                    // Every occurrence of the literal suffix is removed from category before the
                    // rest is used as the search term.
                    ret = cacheHelper.searchWebMapItems(1, PAGE_SIZE, category.replace("地图", ""));
                } else if (mTabType == 1) {
                    ret = cacheHelper.searchWebMapItemsByDownTimes(1, PAGE_SIZE, category.replace("地图", ""));
                } else {
                    ret = cacheHelper.searchWebMapItems(1, PAGE_SIZE, category.replace("地图", ""));
                }
            }

            return ret;
        }
    }

    @Override
    public void onCanceled(List<WebMapItem> data) {
        super.onCanceled(data);
        onReleaseResources(data);
    }

    protected void onReleaseResources(List<WebMapItem> data) {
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
