/*
 * Starts downloading a game version from its row. It marks the row's position as switching in
 * InfoStore, launches a download task for the version URL into a zip under external storage, and
 * redraws the list so the row can show its new state.
 */
package com.dramevo.multiplayer.adapter;

import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;

import com.dramevo.multiplayer.data.loader.DownloadTask;
import com.dramevo.multiplayer.data.sqlite.McVersion;
import com.dramevo.multiplayer.util.InfoStore;

import java.io.File;

class VersionDownloadClickListener implements View.OnClickListener {
	final VersionAdapter adapter;
	final CommonViewHolder    holder;
	final McVersion       version;

	VersionDownloadClickListener(VersionAdapter adapter, CommonViewHolder holder, McVersion version) {
		this.adapter = adapter;
		this.holder = holder;
		this.version = version;
	}

	public void onClick(View view) {
		// The key holds the row position, for example row 3 gives "switch3".
		InfoStore.getInstance(this.adapter.mContext)
				.putBoolean("switch" + this.holder.getPosition(), true);
		String tag = "FragmentSwitch" + this.version.getVersion();
		(new DownloadTask(this.adapter.mContext, this.version.getUrl(),
				this.holder.getPosition(), (new File(Environment.getExternalStorageDirectory(),
				"SandBoxOL/Download/" + this.version.getFileName() + ".zip")).getPath()))
				.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
						new String[] { this.version.getUrl() });
		// Redraws so the row reflects the started download.
		this.adapter.notifyDataSetChanged();
	}
}
