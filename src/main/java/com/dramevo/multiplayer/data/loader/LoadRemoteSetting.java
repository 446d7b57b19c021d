/*
 * Fetches the remote settings in the background, then on the UI thread sets PingUtil's static
 * logEnabled flag from the statistics setting.
 */
package com.dramevo.multiplayer.data.loader;

import android.os.AsyncTask;

import com.dramevo.multiplayer.data.entity.RemoteSetting;
import com.dramevo.multiplayer.util.PingUtil;
import com.dramevo.multiplayer.webapi.ContentApi;

public class LoadRemoteSetting extends AsyncTask<Void, Void, RemoteSetting> {

	@Override
	protected RemoteSetting doInBackground(Void... params) {
		return ContentApi.loadRemoteSetting();
	}

	@Override
	protected void onPostExecute(RemoteSetting remoteSetting) {
		super.onPostExecute(remoteSetting);
		PingUtil.logEnabled = remoteSetting.isStatisticsAPI();
	}
}
