/*
 * Loads one user's info by id through WebApi.getCurrentUserInfo on a background thread and keeps
 * the last result in mData. onStartLoading hands back the cached result at once, onStopLoading
 * cancels a running load, and onReset drops the cache. onReleaseResources is an empty hook, so
 * releasing data does nothing.
 */
package com.dramevo.multiplayer.data.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.dramevo.multiplayer.models.UserInfo;
import com.dramevo.multiplayer.webapi.WebApi;

public class LoadUserInfo extends AsyncTaskLoader<UserInfo> {
	private Context mContext;
	private UserInfo mData;
	private long userId;
	public LoadUserInfo(Context context, long userId) {
		super(context);
		this.mContext = context;
		this.userId = userId;
	}

	@Override
	public void deliverResult(UserInfo data) {
		if (isReset()) {
			if (data != null) {
				onReleaseResources(data);
			}
		}
		UserInfo oldData = mData;
		mData = data;
		if (isStarted()) {
			super.deliverResult(data);
		}
		if (oldData != null) {
			onReleaseResources(oldData);
		}
	}

	@Override
	public UserInfo loadInBackground() {
		return WebApi.getCurrentUserInfo(mContext, userId);
	}

	@Override
	public void onCanceled(UserInfo data) {
		super.onCanceled(data);
		onReleaseResources(data);
	}

	protected void onReleaseResources(UserInfo data) {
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
		// Both branches can run: a cached result is shown first and then refreshed when
		// takeContentChanged reports a change, while with no cache a fetch always starts.
		if (takeContentChanged() || mData == null) {
			forceLoad();
		}
	}

	@Override
	protected void onStopLoading() {
		cancelLoad();
	}
}
