/*
 * Fetches a user's info by id through WebApi.getUserInfo on a background thread and hands the
 * result unchanged to the listener on the UI thread. Unlike LoadUserInfo it keeps no cache and
 * follows no loader lifecycle.
 */
package com.dramevo.multiplayer.data.loader;

import android.content.Context;
import android.os.AsyncTask;

import com.dramevo.multiplayer.interfaces.DataPostCallback;
import com.dramevo.multiplayer.models.UserInfo;
import com.dramevo.multiplayer.webapi.WebApi;

public class UserInfoTask extends AsyncTask<Void, Void, UserInfo> {

	private DataPostCallback<UserInfo> listener;
	private Context mContext;
	private long userId;

	public UserInfoTask(Context context, long userId,
			DataPostCallback<UserInfo> listener) {
		this.listener = listener;
		mContext = context;
		this.userId = userId;
	}

	@Override
	protected UserInfo doInBackground(Void... params) {
		UserInfo result = WebApi.getUserInfo(mContext, userId);
		return result;
	}

	@Override
	protected void onPostExecute(UserInfo userInfo) {
		// Called without a null check, so a listener must be given.
		listener.postDate(userInfo);
	}

}
