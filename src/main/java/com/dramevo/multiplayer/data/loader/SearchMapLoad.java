/*
 * Loads map items, optionally filtered by keyword, and always reads them from the local
 * CacheManager store. The network is used only when the cache holds no map items; fetched items
 * are saved one by one before the list is read back. The last result is kept in mData so a
 * restarted loader can show it at once.
 */
package com.dramevo.multiplayer.data.loader;

import android.content.AsyncTaskLoader;
import android.content.Context;

import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.sqlite.WebMapItem;
import com.dramevo.multiplayer.util.CacheManager;
import com.dramevo.multiplayer.webapi.ContentApi;

import java.util.List;

public class SearchMapLoad extends AsyncTaskLoader<List<WebMapItem>> {
	static final int PAGE_SIZE = 20;
	private Context mContext;
	private List<WebMapItem> mData;
	private String keyword;

	/**
	 * Uses the application context, so the loader keeps no reference to the caller's Activity.
	 */
	public SearchMapLoad(String keyword) {
		super(App.getAppContext());
		this.mContext = App.getAppContext();
		this.keyword = keyword;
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
		CacheManager cacheManager = CacheManager.getInstance(mContext);
		List<WebMapItem> list;
		// Once any map item is cached, later loads never fetch again, so cached entries stay until
		// the cache is emptied.
		if (cacheManager.countWebMapItems() == 0) {
			list = ContentApi.loadMaps(mContext, true);
			if (list != null) {
				for(WebMapItem item : list) {
					cacheManager.saveWebMapItem(item);
				}
			}
		}
		// Always returns the cache contents, so a failed fetch gives whatever the cache has,
		// possibly an empty list.
		// With a keyword, the first page of items whose type (or studio) matches it, as the
		// market lists search a category.
		if (keyword == null) {
			list = cacheManager.listAllWebMapItems();
		} else {
			list = cacheManager.searchWebMapItems(1, PAGE_SIZE, keyword);
		}
		return list;
	}

	@Override
	public void onCanceled(List<WebMapItem> data) {
		super.onCanceled(data);
		onReleaseResources(data);
	}

	protected void onReleaseResources(List<WebMapItem> data) {
		//nothing to do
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
		// A cached list is delivered first, then reloaded only when content has changed or nothing
		// is cached yet.
		if (takeContentChanged() || mData == null) {
			forceLoad();
		}
	}

	@Override
	protected void onStopLoading() {
		cancelLoad();
	}
}
