/*
 * Makes a downloaded game version the active one. It stores the version id and the version's file
 * path in InfoStore, reports the version name through the adapter's callback and redraws the list.
 */
package com.dramevo.multiplayer.adapter;

import android.view.View;

import com.dramevo.multiplayer.data.sqlite.McVersion;
import com.dramevo.multiplayer.util.InfoStore;

class VersionSelectClickListener implements View.OnClickListener {
	final VersionAdapter adapter;
	final McVersion       version;

	VersionSelectClickListener(VersionAdapter adapter, McVersion version) {
		this.adapter = adapter;
		this.version = version;
	}

	public void onClick(View view) {
		String tag = "FragmentSwitch" + this.version.getVersion();
		// Whatever getId returns is turned into text and parsed, so that text must be a decimal
		// that fits in an int or parseInt throws.
		InfoStore.getInstance(this.adapter.mContext)
				.setGameVersion(Integer.parseInt(this.version.getId() + ""));
		InfoStore.getInstance(this.adapter.mContext)
				.putString("versionPath", this.version.getFilePath());
		// The adapter's callback must be set before a click, since it is called without a null
		// check.
		this.adapter.callback.onResult(this.version.getVersion());
		this.adapter.notifyDataSetChanged();
	}
}
