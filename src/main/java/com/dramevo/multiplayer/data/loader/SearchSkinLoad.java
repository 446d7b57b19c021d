package com.dramevo.multiplayer.data.loader;

import android.content.AsyncTaskLoader;
import android.content.Context;

import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.sqlite.WebSkinItem;
import com.dramevo.multiplayer.util.CacheManager;
import com.dramevo.multiplayer.webapi.ContentApi;

import java.util.List;

/**
 * Loader for the skin list, served from the local cache; the network is only hit when the cache is
 * empty.
 */
public class SearchSkinLoad extends AsyncTaskLoader<List<WebSkinItem>> {
	static final int PAGE_SIZE = 20;
	private Context mContext;
	private List<WebSkinItem> mData;
	private String keyword;

	public SearchSkinLoad(String keyword) {
		super(App.getAppContext());
		this.mContext = App.getAppContext();
		this.keyword = keyword;
	}

	@Override
	public void deliverResult(List<WebSkinItem> data) {
		if (isReset()) {
			if (data != null) {
				onReleaseResources(data);
			}
		}
		List<WebSkinItem> oldData = mData;
		mData = data;
		if (isStarted()) {
			super.deliverResult(data);
		}
		if (oldData != null) {
			onReleaseResources(oldData);
		}
	}

	@Override
	public List<WebSkinItem> loadInBackground() {
		CacheManager cacheManager = CacheManager.getInstance(mContext);
		List<WebSkinItem> list;
		// Fills the cache from the server only when it holds no items, so later loads never
		// refresh from the server.
		if (cacheManager.countWebSkinItems() == 0) {
			list = ContentApi.loadSkins(mContext, true);
			if (list != null) {
				for(WebSkinItem item : list) {
					cacheManager.saveWebSkinItem(item);
				}
			}
		}
		// Reads back from the cache even after a fetch, so a null fetch result still yields the
		// cache contents, possibly empty.
		// With a keyword, the first page of items whose type (or studio) matches it, as the
		// market lists search a category.
		if (keyword == null) {
			list = cacheManager.listAllWebSkinItems();
		} else {
			list = cacheManager.searchWebSkinItems(1, PAGE_SIZE, keyword);
		}
		return list;
	}

	@Override
	public void onCanceled(List<WebSkinItem> data) {
		super.onCanceled(data);
		onReleaseResources(data);
	}

	protected void onReleaseResources(List<WebSkinItem> data) {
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
		// Loads on first start or after a content change; any cached list is delivered before the
		// reload.
		if (takeContentChanged() || mData == null) {
			forceLoad();
		}
	}

	@Override
	protected void onStopLoading() {
		cancelLoad();
	}
}
