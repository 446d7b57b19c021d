package com.dramevo.multiplayer.data.loader;

import android.os.AsyncTask;

import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.constant.StringConstant;
import com.dramevo.multiplayer.data.parse.GetPoster;
import com.dramevo.multiplayer.util.InfoStore;
import com.dramevo.multiplayer.webapi.ContentApi;
import com.google.gson.Gson;

/**
 * Fetches the poster file and keeps its notice (a newer one is announced by InfoStore with the
 * "noticeInfo" broadcast) and its poster.
 */
public class LoadPoster extends AsyncTask<Void, Void, GetPoster> {

	@Override
	protected GetPoster doInBackground(Void... params) {
		return ContentApi.loadPoster();
	}

	@Override
	protected void onPostExecute(GetPoster getPoster) {
		// onPostExecute runs on the UI thread, so the notice and poster are saved there.
		super.onPostExecute(getPoster);
		InfoStore infoStore = InfoStore.getInstance(App.getAppContext());
		infoStore.saveNotice(getPoster.getNotice());
		// The poster is stored as JSON only when the reply has one, so a reply without a poster
		// keeps the previous one.
		if (getPoster.getPoster() != null) {
			infoStore.putString(StringConstant.POSTER, new Gson().toJson(getPoster.getPoster()));
		}
	}
}
