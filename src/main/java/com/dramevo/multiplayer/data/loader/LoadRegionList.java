/*
 * Fetches the region list in the background, normalizes it on the UI thread, and then brings
 * AreaManager's saved region into line with it. If the stored area id matches a region, that
 * region's JSON is saved. If nothing matches and the list is not empty, the first region becomes
 * the current area. The normalized list then goes to the callback, if one was given.
 */
package com.dramevo.multiplayer.data.loader;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.dramevo.multiplayer.interfaces.DataPostCallback;
import com.dramevo.multiplayer.util.FileUtil;
import com.dramevo.multiplayer.webapi.ContentApi;
import com.sandboxol.game.manager.AreaManager;
import com.sandboxol.game.entity.Region;

import java.util.List;

public class LoadRegionList extends AsyncTask<Void, Void, List<Region>> {
	private Context mContext;
	private DataPostCallback<List<Region>> mIMoreDateListener;

	public LoadRegionList(Context context, DataPostCallback<List<Region>> loadMoreDateListener) {
		mContext = context;
		mIMoreDateListener = loadMoreDateListener;
	}

	@Override
	protected List<Region> doInBackground(Void... params) {
		return ContentApi.getRegionList(mContext);
	}

	@Override
	protected void onPostExecute(List<Region> regions) {
		super.onPostExecute(regions);

		regions = FileUtil.normalizeRegions(regions);
		boolean success = false;
		for (Region region : regions) {
			if (region.getId() == AreaManager.getInstance(mContext).getAreaId()) {
				AreaManager.getInstance(mContext).setRegionJson(new Gson().toJson(region));
				success = true;
				break;
			}
		}
		if (regions.size() != 0) {
			if (!success) {
				// A stored id of 0 is kept as it is; the first region is not chosen in that case.
				if (AreaManager.getInstance(mContext).getAreaId() != 0) {
					AreaManager.getInstance(mContext).setAreaId(regions.get(0).getId());
					AreaManager.getInstance(mContext).setRegionJson(new Gson().toJson(regions.get(0)));
				}
			}
		}
		if (mIMoreDateListener != null) {
			mIMoreDateListener.postDate(regions);
		}
	}
}
