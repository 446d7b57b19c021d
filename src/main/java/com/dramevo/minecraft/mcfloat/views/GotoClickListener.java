package com.dramevo.minecraft.mcfloat.views;

import android.app.Activity;
import android.view.View;

import com.dramevo.minecraft.mceditor.LevelDataLoadListener;
import com.dramevo.minecraft.mceditor.WorldMapHelper;
import com.dramevo.minecraft.mceditor.entity.Location;
import com.nehtener.minemultiplayer.R;

import net.zhuoweizhang.mcpelauncher.ScriptManager;

/**
 * The goto tab's buttons. The host saves where the player stands as a delivery point (three
 * slots, the oldest replaced when all are taken); a tap on a saved point goes there, "kill
 * myself" lets the player die and respawn, "back to rebirth" goes to the world's spawn.
 */
class GotoClickListener implements View.OnClickListener {
    /**
     * Preference keys of the three delivery slots, matching the three location buttons in order.
     */
    static final String[] KEYS = {"LOCATION_1", "LOCATION_2", "LOCATION_3"};

    final GotoView gotoView;
    /**
     * Counts replacements of this listener only; it starts at 0 and is not saved, so a new
     * listener replaces LOCATION_1 first again.
     */
    private int replaced;

    GotoClickListener(GotoView gotoView) {
        this.gotoView = gotoView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSetDelivery:
                // show is called again so the saved slots are redrawn.
                WorldMapHelper.setCurLocation(WorldMapHelper.getCurLocation(), freeKey());
                gotoView.show();
                break;
            case R.id.btnKillMyself:
                ScriptManager.nativeHurtTo(0);
                break;
            case R.id.btnBackToRebirth:
                // The view's context must be an Activity, or this cast throws.
                WorldMapHelper.loadLevelData((Activity) gotoView.context, new LevelDataLoadListener() {
                    @Override
                    public void onLevelDataLoad() {
                        // The spawn is read only in the callback, once the level data has loaded.
                        Location l = WorldMapHelper.getLocation();
                        l.setDest_x(WorldMapHelper.level.getSpawnX());
                        l.setDest_y(WorldMapHelper.level.getSpawnY());
                        l.setDest_z(WorldMapHelper.level.getSpawnZ());
                        l.setIsGoto(true);
                    }
                }, WorldMapHelper.currentWorldFolder());
                break;
            case R.id.txt_location_1:
                WorldMapHelper.gotoLocation(KEYS[0]);
                break;
            case R.id.txt_location_2:
                WorldMapHelper.gotoLocation(KEYS[1]);
                break;
            case R.id.txt_location_3:
                WorldMapHelper.gotoLocation(KEYS[2]);
                break;
        }
    }

    private String freeKey() {
        for (String key : KEYS) {
            if (WorldMapHelper.getPrefLocaiton(key) == null) {
                return key;
            }
        }
        // With every slot taken, replacements go LOCATION_1, LOCATION_2, LOCATION_3, then
        // LOCATION_1 again.
        return KEYS[replaced++ % KEYS.length];
    }
}
