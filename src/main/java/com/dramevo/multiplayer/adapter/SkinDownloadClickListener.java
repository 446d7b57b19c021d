/*
 * Handles a click on a web skin's download or use button. A download id saved earlier under the
 * skin's key is checked with the download tracker. A finished download whose file is present is
 * applied as the current skin. Otherwise the skin is fetched again, either directly or through the
 * adapter's listener depending on network type. The list is redrawn on every path, including after
 * an exception.
 */
package com.dramevo.multiplayer.adapter;

import android.app.DownloadManager;
import android.os.Environment;
import android.view.View;

import com.dramevo.multiplayer.data.sqlite.WebSkinItem;
import com.dramevo.multiplayer.util.CommonUtil;
import com.dramevo.multiplayer.util.NetworkUtil;
import com.nehtener.minemultiplayer.R;

import java.io.File;

class SkinDownloadClickListener implements View.OnClickListener {
	final WebSkinAdapter adapter;
	final WebSkinItem     skinItem;

	SkinDownloadClickListener(WebSkinAdapter adapter, WebSkinItem skinItem) {
		this.adapter = adapter;
		this.skinItem = skinItem;
	}

	public void onClick(View view) {
		String SkinName = this.skinItem.getName();
		// The skin file is expected as "<name>.png" in this folder on external storage, for
		// example "Steve.png".
		File dir = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftSkin");
		File skinFile = new File(dir, SkinName + ".png");

		try {
			// The key joins id and name, for example id 42 and name "Steve" give "42Steve"; the
			// default -1 means no download was ever recorded.
			long downloadId = this.adapter.settings
					.getLong(this.skinItem.getId() + this.skinItem.getName(), -1L);
			// Only a positive id is treated as a recorded download; -1 or 0 falls through to
			// starting a new download.
			if (downloadId > 0L) {
				int status = this.adapter.dTracker.getStatus(downloadId);
				// Any status but a completed download starts the download again.
				if (status == DownloadManager.STATUS_SUCCESSFUL) {
					if (skinFile.exists()) {
						// If the finished skin is already the saved one, only the enable flag is
						// set, with no toast and no copy.
						if (WebSkinAdapter.isSameSkin(this.adapter.settings.getSkinInfo(), this.skinItem)) {
							this.adapter.settings.putBoolean("zz_skin_enable", true);
						} else if (this.adapter.settings
								.saveSkinInfo(this.skinItem.getId().longValue(), this.skinItem.getName(),
										this.skinItem.getSize().longValue(), this.skinItem.getType(),
										this.skinItem.getPicUrl1())) {
							CommonUtil
									.showToastText(this.adapter.context,
											this.adapter.context.getString(R.string.use_succeed));
							CommonUtil.setSkin(skinFile, this.adapter.context);
							CommonUtil.copyToCustomSkin(skinFile);
							this.adapter.notifyDataSetChanged();
						} else {
							CommonUtil
									.showToastText(this.adapter.context,
											this.adapter.context.getString(R.string.use_failure));
						}
					} else {
						// The download was recorded as complete but the file is gone, so the user
						// is told and the skin is fetched again.
						CommonUtil
								.showToastText(this.adapter.context,
										this.adapter.context.getString(R.string.download_again));
						// With network type 1 the adapter downloads at once; for any other type
						// the listener receives the URL, name and id, and with no listener nothing
						// is started.
						if (NetworkUtil.getNetworkType(this.adapter.context) == 1) {
							this.adapter.startDownload(this.skinItem.getDownLoadUrl(), this.skinItem.getName(),
									this.skinItem.getId().toString());
							this.adapter.notifyDataSetChanged();
						} else if (this.adapter.listener != null) {
							this.adapter.listener
									.onResult(this.skinItem.getDownLoadUrl(), this.skinItem.getName(),
											this.skinItem.getId().toString());
							this.adapter.notifyDataSetChanged();
						}
					}
				} else if (NetworkUtil.getNetworkType(this.adapter.context) == 1) {
					this.adapter.startDownload(this.skinItem.getDownLoadUrl(), this.skinItem.getName(),
							this.skinItem.getId().toString());
					this.adapter.notifyDataSetChanged();
				} else if (this.adapter.listener != null) {
					this.adapter.listener.onResult(this.skinItem.getDownLoadUrl(), this.skinItem.getName(),
							this.skinItem.getId().toString());
					this.adapter.notifyDataSetChanged();
				}
			} else if (NetworkUtil.getNetworkType(this.adapter.context) == 1) {
				this.adapter.startDownload(this.skinItem.getDownLoadUrl(), this.skinItem.getName(),
						this.skinItem.getId().toString());
				this.adapter.notifyDataSetChanged();
			} else if (this.adapter.listener != null) {
				this.adapter.listener.onResult(this.skinItem.getDownLoadUrl(), this.skinItem.getName(),
						this.skinItem.getId().toString());
				this.adapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			;
		}

		// This redraw runs after the try block, so the rows are refreshed even if a step above
		// threw.
		this.adapter.notifyDataSetChanged();
	}
}
