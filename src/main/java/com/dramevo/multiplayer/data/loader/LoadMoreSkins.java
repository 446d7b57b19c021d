/*
 * Loads one page of up to 20 skins on a background thread and passes it to the callback on the UI
 * thread. When refresh is requested, it first fetches the full skin list through ContentApi and
 * replaces the local cache with it. A null category lists every cached skin; otherwise the cache
 * is searched by category. Tab type 1 sorts by download count, and every other tab uses the
 * default listing.
 */
package com.dramevo.multiplayer.data.loader;

import android.content.Context;
import android.os.AsyncTask;

import com.dramevo.multiplayer.data.sqlite.WebSkinItem;
import com.dramevo.multiplayer.interfaces.ListPageCallback;
import com.dramevo.multiplayer.util.CacheManager;
import com.dramevo.multiplayer.webapi.ContentApi;

import java.util.List;

public class LoadMoreSkins extends AsyncTask<Void, Void, List<WebSkinItem>> {

	private Context mContext;
	private List<WebSkinItem> mData;
	private String mCategory;
	private int mTabType;
	private ListPageCallback<WebSkinItem> dataListener;
	/**
	 * Set in doInBackground and read in onPostExecute, which AsyncTask runs after the background
	 * step ends.
	 */
	private boolean hasMoreData;
	private int pageNumber;
	private static final int PAGE_SIZE = 20;

	private boolean foreRefresh = false;

	public LoadMoreSkins(Context context, String category, int tabType, int pNumber, boolean refresh,
			ListPageCallback loadMoreDateListener) {
		this.foreRefresh = refresh;
		this.mTabType = tabType;
		this.mCategory = category;
		mContext = context;
		pageNumber = pNumber;
		dataListener = loadMoreDateListener;
	}

	@Override
	protected List<WebSkinItem> doInBackground(Void... params) {
		CacheManager mCacheManager = CacheManager.getInstance(mContext);
		if (foreRefresh) {
			List<WebSkinItem> skins = ContentApi.loadSkins(mContext, false);
			if (skins != null) {
				// The cache is cleared only after a fetch returns non-null, so a failed fetch
				// leaves the old cached skins in place.
				mCacheManager.clearWebSkinItems();
				for (WebSkinItem item : skins) {
					mCacheManager.saveWebSkinItem(item);
				}
			}
		}
		List<WebSkinItem> items = null;
		if (mCategory == null) {
			if (mTabType == 0) {
				items = mCacheManager.listWebSkinItems(pageNumber, PAGE_SIZE);
			} else if (mTabType == 1) {
				items = mCacheManager.listWebSkinItemsByDownTimes(pageNumber, PAGE_SIZE);
			} else {
				items = mCacheManager.listWebSkinItems(pageNumber, PAGE_SIZE);
			}
		} else {
			if (mTabType == 0) {
				items = mCacheManager.searchWebSkinItems(pageNumber, PAGE_SIZE, mCategory);
			} else if (mTabType == 1) {
				items = mCacheManager.searchWebSkinItemsByDownTimes(pageNumber, PAGE_SIZE, mCategory);
			} else {
				items = mCacheManager.searchWebSkinItems(pageNumber, PAGE_SIZE, mCategory);
			}
		}
		// A full page is taken to mean more pages may follow: 20 items gives true and 13 gives
		// false. If exactly 20 items remain, the result is true and the next page comes back
		// empty.
		if (items.size() < PAGE_SIZE) {
			hasMoreData = false;
		} else {
			hasMoreData = true;
		}
		return items;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onCancelled(List<WebSkinItem> webSkinItems) {
		super.onCancelled(webSkinItems);
	}

	@Override
	protected void onPostExecute(List<WebSkinItem> webSkinItems) {
		// A page number above 1 flags the result as a page to append; page 1 or lower passes
		// false.
		if (pageNumber > 1) {
			dataListener.onListLoaded(webSkinItems, hasMoreData, true);
		} else {
			dataListener.onListLoaded(webSkinItems, hasMoreData, false);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Void... values) {
		super.onProgressUpdate(values);
	}
}
