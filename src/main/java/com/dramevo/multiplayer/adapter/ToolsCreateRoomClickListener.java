/*
 * Starts room creation from a local map. Visitors only get a prompt asking them to log in. Other
 * users have the map saved as the current map info, then the springboard opens with code 12, the
 * create-room title and the map's level name, and this activity finishes.
 */
package com.dramevo.multiplayer.adapter;

import android.app.Activity;
import android.view.View;

import com.dramevo.multiplayer.data.sqlite.LocalToolsItem;
import com.dramevo.multiplayer.util.InfoStore;
import com.dramevo.multiplayer.util.SpringboardLauncher;
import com.dramevo.multiplayer.view.CommonDialog;
import com.nehtener.minemultiplayer.R;

class ToolsCreateRoomClickListener implements View.OnClickListener {
	final ToolsAdapter   adapter;
	final LocalToolsItem item;

	ToolsCreateRoomClickListener(ToolsAdapter adapter, LocalToolsItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	public void onClick(View view) {
		// Visitors stop here; nothing is saved and the screen stays open.
		if (InfoStore.getInstance(this.adapter.mContext).isVisitor()) {
			CommonDialog.showPrompt(this.adapter.mContext,
					this.adapter.mContext.getText(R.string.logedInCreateRoom).toString());
		} else {
			// The map is stored with the survival map label and its version as an int before the
			// springboard reads it.
			InfoStore.getInstance(this.adapter.mContext)
					.saveMapInfo(this.item.getId().longValue(), this.item.getLevelName(),
							this.item.getSize().longValue(),
							this.adapter.mContext.getString(R.string.maps_survival), this.item.getVersion()
									.intValue(), this.item.getPicUrl());
			// After launching, the context is cast to an Activity and finished, so it must be one.
			SpringboardLauncher.startSpringboardWithMap(this.adapter.mContext, 12,
					this.adapter.mContext.getString(R.string.createRoom), this.item.getLevelName());
			((Activity) this.adapter.mContext).finish();
		}
	}
}
