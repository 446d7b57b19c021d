/*
 * Handles a click on a region row: with confirmation on it hands the region to the adapter's
 * dialog, otherwise it stores the choice straight away and redraws the list, without the game
 * manager reset or the screen finish done on confirmation.
 */
package com.dramevo.multiplayer.adapter;

import android.view.View;

import com.google.gson.Gson;
import com.sandboxol.game.entity.Region;
import com.sandboxol.game.manager.AreaManager;

/**
 * Region row click handler: when the adapter's askBeforeSelect is set it asks first, otherwise it
 * saves the region at once.
 */
class RegionSelectClickListener implements View.OnClickListener {
    final RegionAdapter adapter;
    final Region region;

    RegionSelectClickListener(RegionAdapter localadapter, Region region) {
        adapter = localadapter;
        this.region = region;
    }

    @Override
    public void onClick(View view) {
        if (adapter.askBeforeSelect) {
            adapter.showRegionDialog(region);
            return;
        } else {
            // The id and the Gson JSON of the region are both stored, matching what the confirm
            // path writes.
            AreaManager.getInstance(adapter.mContext).setAreaId(region.getId());
            AreaManager.getInstance(adapter.mContext).setRegionJson((new Gson()).toJson(region));
            String s = (new StringBuilder()).append("select ").append(region.getName()).toString();
            // Redraws the rows so the selected mark follows the newly stored region.
            adapter.notifyDataSetChanged();
            return;
        }
    }
}
