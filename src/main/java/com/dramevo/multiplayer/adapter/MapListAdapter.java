/*
 * Backs a ListView of downloadable maps, either flat (any mode except 0) or, in mode 0, grouped by
 * release time. In mode 0, notifyDataSetChanged collects the distinct release times and then
 * builds one Group per time. getCount, getItem and getItemViewType walk those groups to turn a
 * flat position into a group and an index inside it. The groups start empty and stay so until
 * notifyDataSetChanged is first called. Each map row's button text and state come from two things:
 * whether the world folder exists, and a DownloadManager id that startDownload stores in InfoStore
 * under the map id followed by its name.
 */
package com.dramevo.multiplayer.adapter;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramevo.multiplayer.data.entity.Group;
import com.dramevo.multiplayer.data.entity.ToolsVersion;
import com.dramevo.multiplayer.data.sqlite.WebMapItem;
import com.dramevo.multiplayer.interfaces.TripleStringCallback;
import com.dramevo.multiplayer.util.CacheManager;
import com.dramevo.multiplayer.util.CommonUtil;
import com.dramevo.multiplayer.util.DownloadTracker;
import com.dramevo.multiplayer.util.FileSizeFormatter;
import com.dramevo.multiplayer.util.InfoStore;
import com.dramevo.multiplayer.view.CommonDialog;
import com.dramevo.multiplayer.view.RoundProgressBar;
import com.nehtener.minemultiplayer.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MapListAdapter extends BaseAdapter {
	/**
	 * In mode 0, changes to this list appear only after notifyDataSetChanged regroups it.
	 */
	private List<WebMapItem> maps;
	/**
	 * Distinct release times, in the order their first map appears; this order fixes the order of
	 * the groups.
	 */
	private List<String> releaseTimes = new ArrayList<String>();
	private ArrayList<Group> groups = new ArrayList<Group>();
	Context context;
	private int mode;
    private CacheManager settings;
	TripleStringCallback listener;
	private DownloadManager downloadManager;
	DownloadTracker tracker;
	/**
	 * Holds download ids under id plus name, written by startDownload and read by bindMap.
	 */
	InfoStore prefs;


	// mode 0 shows the maps grouped by release time
	public MapListAdapter(List<WebMapItem> maps, Context context, int mode, DownloadManager downloadManager, DownloadTracker tracker) {
		this.maps = maps;
		this.context = context;
		this.mode = mode;
		this.downloadManager = downloadManager;
		this.tracker = tracker;
        settings = CacheManager.getInstance(context);
		prefs = InfoStore.getInstance(context);
	}


	/**
	 * Each time is kept once, at the place of its first map: times A, B, A give [A, B].
	 */
	private void refreshGroups() {
		releaseTimes.clear();
		for (WebMapItem webMapItem : this.maps) {
			if (!releaseTimes.contains(webMapItem.getReleaseTime())) {
				releaseTimes.add(webMapItem.getReleaseTime());
			}
		}

		buildGroups();
	}

	/**
	 * Scans all maps once per time, so each group keeps its maps in list order, and each map lands
	 * in exactly one group because the times come from the same list.
	 */
	private void buildGroups() {

		groups.clear();

		for (String releaseTime : releaseTimes) {
			Group group = new Group(releaseTime);
			for (WebMapItem webMapItem : maps) {
				if (webMapItem.getReleaseTime().equals(releaseTime)) {
					group.addItem(webMapItem);
				}
			}
			groups.add(group);
		}

	}

	/**
	 * Fills a row, then picks the button state from whether a folder named after the map exists
	 * under games/com.mojang/minecraftWorlds on external storage and from the stored download id.
	 */
	private void bindMap(MapViewHolder holder, final WebMapItem map) {
		holder.nameView.setText(map.getName());
		holder.typeView.setText(map.getType());
		holder.sizeView.setText(FileSizeFormatter.formatFileSize(context,
				map.getSize()));
		holder.downTimesView.setText(CommonUtil.formatCount(map
				.getDownTimes()));
		ToolsVersion.setBg(map.getVersion(), holder.versionView);
		ImageLoader.getInstance().displayImage(
				map.getPicUrl1(), holder.iconView);
		// Same key that startDownload writes; -1 means no download was ever recorded.
		long downloadId = prefs.getLong(map.getId() + map.getName(), -1L);

		holder.downloadButton.setOnClickListener(new MapDownloadClickListener(this, map));

		String name = map.getName();
		File picSaveDir = new File(Environment.getExternalStorageDirectory(),"games/com.mojang/minecraftWorlds");
		File fMapFile = new File(picSaveDir,name);
		// No local world and no recorded download: the row offers a download.
		if (!fMapFile.exists() && downloadId <= 0) {
			holder.downloadButton.setText(context.getString(R.string.map_download));
			holder.downloadButton.setEnabled(true);
			holder.progressLayout.setVisibility(View.GONE);
			holder.sizeView.setVisibility(View.VISIBLE);
		} else if (downloadId > 0) {
			if (tracker.getStatus(downloadId) == DownloadManager.STATUS_SUCCESSFUL) {
				holder.downloadButton.setText(context.getString(R.string.use));
				holder.downloadButton.setEnabled(true);
				holder.progressLayout.setVisibility(View.GONE);
				holder.sizeView.setVisibility(View.VISIBLE);
			} else {
				// Indexes 0 and 1 go to the percent helpers as the done and total amounts; index 2
				// is the status.
				int[] bytesAndStatus = tracker.getBytesAndStatus(downloadId);

				if (bytesAndStatus[2] == DownloadManager.STATUS_RUNNING) {
					holder.downloadButton.setEnabled(false);
					holder.progressLayout.setVisibility(View.VISIBLE);
					holder.sizeView.setVisibility(View.GONE);
					// A negative total shows 0% as text, while the bar still gets whatever
					// getPercent returns.
					if (bytesAndStatus[1] < 0) {
						holder.progressText.setText("0%");
					} else {
						holder.progressText.setText(CommonUtil
								.getPercentString(bytesAndStatus[0], bytesAndStatus[1]));

					}
					holder.progressBar.setProgress(CommonUtil.getPercent(
							bytesAndStatus[0], bytesAndStatus[1]));
				} else {
					holder.downloadButton.setEnabled(true);
					holder.downloadButton.setText(context.getString(R.string.map_download));
					holder.progressLayout.setVisibility(View.GONE);
					holder.sizeView.setVisibility(View.VISIBLE);

				}
			}
		} else {
			// The folder exists but no download is recorded; progress and size visibility are left
			// as the recycled row had them.
			holder.downloadButton.setText(context.getString(R.string.map_download));
			holder.downloadButton.setEnabled(true);
		}
	}

	@Override
	public int getCount() {
		// Mode 0 sums the group sizes, so it returns 0 until the groups are built.
		int count = 0;
		if (mode == 0) {
			if (groups != null) {
				for (Group group : groups) {
					count = count + group.getItemCount();
				}
			}
		} else {
			count = maps.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		if (mode == 0) {
			// Subtracts group sizes until the position falls inside a group. With groups of 3 and
			// 2, position 4 passes the first group (count becomes 3) and returns item 1 of the
			// second.
			int count = 0;
			if (!(null == groups || position < 0 || position > getCount())) {
				for (Group group : groups) {
					int n = group.getItemCount();
					if (position - count < n) {
						return group.getItem(position - count);
					} else {
						count += n;
					}
				}
			}

			// Also reached when the position lies past every group.
			return null;
		} else {
			return maps.get(position);
		}
	}

	@Override
	public long getItemId(int position) {
		// The position itself is the id, so ids change whenever regrouping shifts items.
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// One type each for the list_group_item and list_item_map layouts, so a recycled view
		// always matches its type.
		return 2;
	}

	/**
	 * Type 0 goes where a position equals a group's start offset: with groups of 3 and 2, that is
	 * positions 0 and 3; every other position is type 1.
	 */
	public int getItemViewType(int position) {
		if (null == groups || position < 0 || position > getCount()) {
			return 1;
		}

		int count = 0;
		for (Group group : groups) {
			int n = group.getItemCount();
			if (position - count == 0) {
				return 0;
			} else {
				count += n;
			}
		}

		return 1;
	}

	/**
	 * Caches the child views of list_item_map as the row's tag, so recycled rows skip
	 * findViewById.
	 */
	public class MapViewHolder {
		TextView nameView, sizeView, typeView, versionView, downTimesView;
		ImageView iconView;
		RoundProgressBar progressBar;
		RelativeLayout progressLayout;
		TextView progressText;
		Button downloadButton;
	}

	/**
	 * Builds a prompt dialog whose cancel and confirm buttons get listener objects holding this
	 * adapter and the dialog; it is shown right away.
	 */
	public void showUseDialog(final int position, final WebMapItem webMapItem) {
		CommonDialog commonDialog = new CommonDialog(context,
				R.layout.dialog_prompt_layout);
		View contentView = commonDialog.getContentView();
		TextView tvMsg = (TextView) contentView.findViewById(R.id.tvMsg);
		tvMsg.setText(context.getString(R.string.dialog_12_use_map));
		View btnCancel = contentView.findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new MapUseCancelClickListener(this, commonDialog));
		View btnSure = contentView.findViewById(R.id.btnSure);
		// position says where the download goes: 0 here, 1 through the listener.
		btnSure.setOnClickListener(new MapUseConfirmClickListener(this, commonDialog, position, webMapItem));

		commonDialog.getDialog().show();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MapViewHolder holder;
		if (mode == 0) {
			// Mode 0 picks the layout by view type; other modes always use the map row.
			switch (getItemViewType(position)) {
			case 0:
				// ListView hands back only views of the same type, so a null check is enough to
				// decide whether to inflate.
				if (convertView == null) {
					convertView = LayoutInflater.from(context).inflate(
							R.layout.list_group_item, null);
				}

				TextView textView = (TextView) convertView
						.findViewById(R.id.tvGroupName);
				textView.setText((String) getItem(position));
				break;

			case 1:
				if (convertView == null) {
					holder = new MapViewHolder();

					convertView = LayoutInflater.from(context).inflate(
							R.layout.list_item_map, null);
					holder.nameView = (TextView) convertView
							.findViewById(R.id.tvMapName);
					holder.sizeView = (TextView) convertView
							.findViewById(R.id.tvMapSize);
					holder.typeView = (TextView) convertView
							.findViewById(R.id.tvMapType);
					holder.versionView = (TextView) convertView
							.findViewById(R.id.tvVersion);
					holder.downTimesView = (TextView) convertView
							.findViewById(R.id.tvMapDownTimes);
					holder.iconView = (ImageView) convertView
							.findViewById(R.id.ivMapIcon);
					holder.progressBar = (RoundProgressBar) convertView
							.findViewById(R.id.pbProgress);
					holder.progressLayout = (RelativeLayout) convertView
							.findViewById(R.id.rlProgress);
					holder.progressText = (TextView) convertView
							.findViewById(R.id.tvProgress);
					holder.downloadButton = (Button) convertView
							.findViewById(R.id.btnClick);
					convertView.setTag(holder);
				} else {
					holder = (MapViewHolder) convertView.getTag();
				}
				WebMapItem map = (WebMapItem) getItem(position);
				bindMap(holder, map);

				break;

			default:
				break;
			}
		} else {
			if (convertView == null) {
				holder = new MapViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.list_item_map, null);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.tvMapName);
				holder.sizeView = (TextView) convertView
						.findViewById(R.id.tvMapSize);
				holder.typeView = (TextView) convertView
						.findViewById(R.id.tvMapType);
				holder.versionView = (TextView) convertView
						.findViewById(R.id.tvVersion);
				holder.downTimesView = (TextView) convertView
						.findViewById(R.id.tvMapDownTimes);
				holder.iconView = (ImageView) convertView
						.findViewById(R.id.ivMapIcon);
				holder.progressBar = (RoundProgressBar) convertView
						.findViewById(R.id.pbProgress);
				holder.progressLayout = (RelativeLayout) convertView
						.findViewById(R.id.rlProgress);
				holder.progressText = (TextView) convertView
						.findViewById(R.id.tvProgress);
				holder.downloadButton=(Button)convertView.findViewById(R.id.btnClick);
				convertView.setTag(holder);
			} else {
				holder = (MapViewHolder) convertView.getTag();
			}
			// Reads the list directly, since getItem and the groups apply only to mode 0.
			WebMapItem map = maps.get(position);
			bindMap(holder, map);
			}
		return convertView;

	}

	public void setListener(TripleStringCallback listener) {
		this.listener = listener;
	}

	final void startDownload(String mapUrl, String mapDisplayName, String id) {
		// The last path segment of the URL is passed along with the URL to
		// CommonUtil.replaceEncoded before parsing.
		String downLoadName = mapUrl.substring(mapUrl.lastIndexOf("/") + 1);
		DownloadManager.Request request = new DownloadManager.Request(
				Uri.parse(CommonUtil.replaceEncoded(mapUrl,downLoadName)));
		// The file is saved as Download/<id>.zip, so two maps with the same id share one
		// destination.
		// The folder is named as Android 10 and later require: a standard one, no slashes.
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, id + ".zip");
		request.setTitle(mapDisplayName);
		request.setDescription(mapDisplayName);
		// Hidden from the system Downloads UI, so progress is shown only through this adapter's
		// rows.
		request.setVisibleInDownloadsUi(false);
		request.setMimeType("application/zip");
		// enqueue returns the id that later status queries in bindMap use.
		long downloadId = downloadManager.enqueue(request);
		// Stores several lookups: the name to id plus name, id plus name to download id, download
		// id to map id, and download id to a type and to the name.
		prefs
				.putString("mapInfo" + mapDisplayName, id + mapDisplayName);
		prefs.putLong(id + mapDisplayName,
				downloadId);

		// Long.valueOf throws NumberFormatException for a non-numeric id, after the request is
		// already enqueued.
		prefs.putLong(
				downloadId + "", Long.valueOf(id)
						);
		prefs.putString(
				"download_type_" + downloadId, "map");
		prefs.putString("map_download_"
				+ downloadId, mapDisplayName);

	}

	@Override
	public void notifyDataSetChanged() {
		// Regroups before notifying, so the getCount and getView calls that follow see the new
		// groups.
		if(mode==0){
			refreshGroups();
		}
		super.notifyDataSetChanged();
	}


}
