/*
 * Lists game regions with their measured latency and can choose a default region. startPingTests
 * starts one PingThread per region. Each thread measures latency, stores it on its region and
 * calls onPingFinished, which counts finished pings, ends the round once every region has
 * reported, and posts a list refresh to the UI thread. bindRegion turns each ping string into a
 * level that picks the row's text, colour and icon, and marks the region whose id matches the area
 * id stored in AreaManager. The context must be an Activity, because onPingFinished casts it to
 * one.
 */
package com.dramevo.multiplayer.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dramevo.multiplayer.interfaces.DataPostCallback;
import com.dramevo.multiplayer.util.PingUtil;
import com.dramevo.multiplayer.view.CommonDialog;
import com.nehtener.minemultiplayer.R;
import com.sandboxol.game.manager.AreaManager;
import com.sandboxol.game.entity.Region;

import java.net.InetAddress;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class RegionAdapter extends CommonAdapter implements DataPostCallback {
	/**
	 * These level values are the case labels of the switch in bindRegion, so changing one here
	 * means changing that switch too.
	 */
	private final int pingLoadingLevel = 4;
	private final int pingUnknownLevel = 3;
	private final int pingSlowLevel = 2;
	private final int pingMediumLevel = 1;
	private final int pingFastLevel = 0;
	/**
	 * Makes startPingTests ignore new calls while the current round's threads are still reporting.
	 */
	private boolean pingInProgress = false;
	/**
	 * Every finished ping adds one, so the round is done when the count equals the list size.
	 */
	private int pendingCount = 0;
	/**
	 * When false, finishing a ping round stores the lowest-ping region as the default if no area
	 * id is set yet.
	 */
	boolean askBeforeSelect;

	public RegionAdapter(Context context, List<Region> data, boolean askBeforeSelect, int layoutId) {
		super(context, data, layoutId);
		this.askBeforeSelect = askBeforeSelect;
	}

	/**
	 * A null ping means no result yet, so it maps to the loading level; text that does not parse
	 * stays at the unknown level. For example, "150" is fast, "400" is medium and "401" is slow.
	 */
	private int pingLevelOf(String pingStr) {
		if (pingStr == null) {
			return this.pingLoadingLevel;
		} else {
			int pingLevel = this.pingUnknownLevel;

			try {
				long ping = Long.parseLong(pingStr);
				// 150 is fast, 300 medium, 500 slow.
				if (ping < 200L) {
					pingLevel = this.pingFastLevel;
				} else if (ping <= 400L) {
					pingLevel = this.pingMediumLevel;
				} else if (ping > 400L) {
					pingLevel = this.pingSlowLevel;
				}
			} catch (Exception ignored) {
				;
			}

			return pingLevel;
		}
	}

	/**
	 * Used for sorting. Null or non-numeric input becomes 9999, so unmeasured regions rank as the
	 * slowest.
	 */
	int parsePing(String ping) {
		try {
			return Integer.parseInt(ping);
		} catch (Exception ignored) {
			return 9999;
		}
	}

	/**
	 * Runs only when the list is not empty and the stored area id is 0, which means no choice has
	 * been made. It stores both the id and the Gson JSON of the region with the smallest parsed
	 * ping.
	 */
	private void selectDefaultRegion() {
		PingComparator pc = new PingComparator(this);
		if (this.mData.size() != 0 && AreaManager.getInstance(this.mContext).getAreaId() == 0L) {
			Region region = (Region) Collections.min(this.mData, pc);
			AreaManager.getInstance(this.mContext).setAreaId(region.getId());
			AreaManager.getInstance(this.mContext).setRegionJson((new Gson()).toJson(region));
			String tag = "selectDf" + region.getName();
		}
	}

	/**
	 * Opens a confirmation dialog showing the region's name. The cancel and confirm listeners
	 * receive the dialog, and the confirm listener also receives the region.
	 */
	void showRegionDialog(Region region) {
		CommonDialog dialog = new CommonDialog(this.mContext, R.layout.dialog_select_local_layout);
		View dialogView = dialog.getContentView();
		TextView tvLocalName = (TextView) dialogView.findViewById(R.id.tvLocalName);
		tvLocalName.setText(region.getName());
		dialogView.findViewById(R.id.btnCancel).setOnClickListener(new RegionCancelClickListener(this, dialog));
		dialogView.findViewById(R.id.btnSure)
				.setOnClickListener(new RegionConfirmClickListener(this, region, dialog));
		dialog.getDialog().show();
	}

	public void startPingTests() {
		if (!this.pingInProgress) {
			// With an empty list the flag stays false, because no thread would ever report to
			// clear it.
			this.pingInProgress = this.mData.size() != 0;
			// Reset before any thread starts, so that only this round's callbacks count toward the
			// list size.
			this.pendingCount = 0;
			Iterator iterator = this.mData.iterator();

			while (iterator.hasNext()) {
				Region r = (Region) iterator.next();
				(new RegionAdapter.PingThread(r)).start();
			}
		}

	}

	public void bindRegion(CommonViewHolder holder, Region region) {
		TextView tvName = (TextView) holder.findView(R.id.tvName);
		TextView tvPing = (TextView) holder.findView(R.id.tvPing);
		ImageView ivPing = (ImageView) holder.findView(R.id.ivPing);
		ImageView ivLocalSure = (ImageView) holder.findView(R.id.ivLocalSure);
		LinearLayout llSelect = (LinearLayout) holder.findView(R.id.llSelect);
		tvName.setText(region.getName());
		long serverId = AreaManager.getInstance(this.mContext).getAreaId();
		llSelect.setOnClickListener(new RegionSelectClickListener(this, region));
		// An area id of 0 means nothing is selected, so every row stays selectable. Otherwise only
		// the stored region shows its check mark (0 is VISIBLE, 8 is GONE) and has its select area
		// disabled.
		if (serverId != 0L) {
			if (region.getId() == serverId) {
				ivLocalSure.setVisibility(0);
				llSelect.setEnabled(false);
			} else {
				ivLocalSure.setVisibility(8);
				llSelect.setEnabled(true);
			}
		} else {
			ivLocalSure.setVisibility(8);
			llSelect.setEnabled(true);
		}

		switch (this.pingLevelOf(region.getPing())) {
			case 0:
				tvPing.setText(
						String.format(this.mContext.getString(R.string.localPing), region.getPing() + "ms"));
				tvPing.setTextColor(ContextCompat.getColor(this.mContext, R.color.localGreen));
				ivPing.setImageResource(R.drawable.local_green);
				break;
			case 1:
				tvPing.setText(
						String.format(this.mContext.getString(R.string.localPing), region.getPing() + "ms"));
				tvPing.setTextColor(ContextCompat.getColor(this.mContext, R.color.localYellow));
				ivPing.setImageResource(R.drawable.local_yellow);
				break;
			case 2:
				tvPing.setText(
						String.format(this.mContext.getString(R.string.localPing), region.getPing() + "ms"));
				tvPing.setTextColor(ContextCompat.getColor(this.mContext, R.color.localRed));
				ivPing.setImageResource(R.drawable.local_red);
				break;
			// The unknown level shows "N/A", and the loading level below shows the loading string.
			// Neither shows a millisecond value.
			case 3:
				tvPing.setTextColor(ContextCompat.getColor(this.mContext, R.color.white));
				ivPing.setImageResource(R.drawable.local_red);
				tvPing.setText("N/A");
				break;
			case 4:
				tvPing.setTextColor(ContextCompat.getColor(this.mContext, R.color.white));
				ivPing.setImageResource(R.drawable.local_red);
				tvPing.setText(this.mContext.getString(R.string.pingLoading));
		}

	}

	/**
	 * Synchronized because every PingThread calls it from its own thread. For example, with three
	 * regions the third call raises the count to 3, which ends the round and may pick a default.
	 */
	public synchronized void onPingFinished(Region r) {
		++this.pendingCount;
		if (this.mData.size() == this.pendingCount || this.mData.size() == 0) {
			this.pingInProgress = false;
		}

		// Default selection happens only when the adapter does not ask before selecting and the
		// final expected callback arrives.
		if (!this.askBeforeSelect && this.mData.size() != 0
				&& this.mData.size() == this.pendingCount) {
			this.selectDefaultRegion();
		}

		((Activity) this.mContext).runOnUiThread(new RegionRefreshRunnable(this));
	}

	public void convert(CommonViewHolder holder, Object obj) {
		this.bindRegion(holder, (Region) obj);
	}

	/**
	 * Callback entry point that passes a region into the same completion counting the ping threads
	 * use.
	 */
	public void postDate(Object obj) {
		Region region = (Region) obj;
		this.onPingFinished(region);
	}

	/**
	 * Measures one region off the UI thread and always reports back to the adapter when done.
	 */
	class PingThread extends Thread {
		Region region;

		public PingThread(Region r) {
			this.region = r;
		}

		public void run() {
			super.run();
			String ip = this.region.getIp();

			String ping;
			try {
				// Resolves a host name to a numeric address before pinging. If resolution fails,
				// the raw ip string is used instead.
				ping = InetAddress.getByName(this.region.getIp()).getHostAddress();
			} catch (Exception ignored) {
				ping = ip;
			}

			// With no address, the region's ping is left unchanged.
			if (ping != null && !ping.isEmpty()) {
				ping = PingUtil.pingLatency(ping);
				this.region.setPing(ping);
			}

			// Called whether or not a measurement was taken, so the count still reaches the list
			// size.
			RegionAdapter.this.onPingFinished(this.region);
		}
	}
}
