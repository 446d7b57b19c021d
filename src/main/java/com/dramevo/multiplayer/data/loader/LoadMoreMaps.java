package com.dramevo.multiplayer.data.loader;

import android.content.Context;
import android.os.AsyncTask;

import com.dramevo.multiplayer.data.sqlite.WebMapItem;
import com.dramevo.multiplayer.interfaces.ListPageCallback;
import com.dramevo.multiplayer.util.CacheManager;
import com.dramevo.multiplayer.webapi.ContentApi;

import java.util.List;

/**
 * Loads one page of maps from the local cache, optionally refreshing the cache from the network
 * first, and reports the page to the listener on the UI thread; the map twin of LoadMoreSkins.
 */
public class LoadMoreMaps extends AsyncTask<Void, Void, List<WebMapItem>> {

	private Context mContext;
	private String mCategory;
	private int mTabType;
	private ListPageCallback<WebMapItem> dataListener;
	private boolean hasMoreData;
	private int pageNumber;
	private static final int PAGE_SIZE = 20;

	/**
	 * When true, the cache is rebuilt from the network before the page is read.
	 */
	private boolean foreRefresh = false;

	public LoadMoreMaps(Context context, String category, int tabType, int pNumber, boolean refresh,
			ListPageCallback<WebMapItem> loadMoreDateListener) {
		this.foreRefresh = refresh;
		this.mTabType = tabType;
		this.mCategory = category;
		mContext = context;
		pageNumber = pNumber;
		dataListener = loadMoreDateListener;
	}

	@Override
	protected List<WebMapItem> doInBackground(Void... params) {
		CacheManager mCacheManager = CacheManager.getInstance(mContext);
		// The refresh comes before the query, so the page is read from the newly saved cache.
		if (foreRefresh) {
			List<WebMapItem> maps = ContentApi.loadMaps(mContext, false);
			// A null reply keeps the old cache. The cache is cleared only once a list has arrived.
			if (maps != null) {
				mCacheManager.clearWebMapItems();
				for (WebMapItem item : maps) {
					mCacheManager.saveWebMapItem(item);
				}
			}
		}
		List<WebMapItem> items;
		// The same filter as LoadMaps, so later pages continue its first page.
		if (mCategory == null) {
			// Tab type 1 uses the ByDownTimes queries. Any other value uses the plain ones.
			if (mTabType == 1) {
				items = mCacheManager.listWebMapItemsByDownTimes(pageNumber, PAGE_SIZE);
			} else {
				items = mCacheManager.listWebMapItems(pageNumber, PAGE_SIZE);
			}
		} else {
			// The category is used as a search key without "地图", so "X地图" searches for "X".
			String key = mCategory.replace("地图", "");
			if (mTabType == 1) {
				items = mCacheManager.searchWebMapItemsByDownTimes(pageNumber, PAGE_SIZE, key);
			} else {
				items = mCacheManager.searchWebMapItems(pageNumber, PAGE_SIZE, key);
			}
		}
		// A full page of 20 means there may be more. If exactly 20 remain, the next request
		// returns an empty page with hasMoreData false.
		hasMoreData = items.size() >= PAGE_SIZE;
		return items;
	}

	@Override
	protected void onPostExecute(List<WebMapItem> webMapItems) {
		// The last argument is true for every page after the first, so the listener can add to the
		// list instead of replacing it.
		dataListener.onListLoaded(webMapItems, hasMoreData, pageNumber > 1);
	}
}
