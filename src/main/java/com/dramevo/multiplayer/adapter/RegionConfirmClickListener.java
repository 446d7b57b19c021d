/*
 * Applies a region picked in the confirmation dialog and leaves the screen. It stores the region's
 * id and its full JSON in AreaManager, redraws the list, closes the dialog, resets the game
 * manager, and returns result code 520 to the activity that opened this one.
 */
package com.dramevo.multiplayer.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.sandboxol.game.entity.Region;
import com.sandboxol.game.manager.AreaManager;
import com.sandboxol.game.manager.GameManager;
import com.dramevo.multiplayer.view.CommonDialog;

class RegionConfirmClickListener implements View.OnClickListener {
    final RegionAdapter adapter;
    final Region region;
    final CommonDialog dialog;

    RegionConfirmClickListener(RegionAdapter localadapter, Region region, CommonDialog commondialog) {
        adapter = localadapter;
        this.region = region;
        dialog = commondialog;
    }

    @Override
    public void onClick(View view) {
        // The region is saved before reset is called, so the manager reads the new
        // choice.
        AreaManager.getInstance(adapter.mContext).setAreaId(region.getId());
        // The whole region is kept as Gson JSON next to its id, so it can be read back later
        // without the list.
        AreaManager.getInstance(adapter.mContext).setRegionJson((new Gson()).toJson(region));
        String s = (new StringBuilder()).append("select ").append(region.getName()).toString();
        // Redraws the rows so the selected mark moves to the new region before the screen closes.
        adapter.notifyDataSetChanged();
        dialog.getDialog().dismiss();
        GameManager.getInstance(adapter.mContext).reset();
        // The empty intent carries no data; the caller sees only result code 520, and the context
        // must be an Activity for the cast.
        Intent intent = new Intent();
        ((Activity) adapter.mContext).setResult(520, intent);
        ((Activity) adapter.mContext).finish();
    }
}
