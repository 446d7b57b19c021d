/*
 * Calls the adapter's notifyDataSetChanged. onPingFinished posts it so the refresh runs on the UI
 * thread.
 */
package com.dramevo.multiplayer.adapter;

class RegionRefreshRunnable implements Runnable {
	final RegionAdapter adapter;

	RegionRefreshRunnable(RegionAdapter adapter) {
		this.adapter = adapter;
	}

	public void run() {
		this.adapter.notifyDataSetChanged();
	}
}
