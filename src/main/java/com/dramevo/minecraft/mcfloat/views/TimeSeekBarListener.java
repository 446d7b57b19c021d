/*
 * Sets the game time when a section of the time seek bar on the map settings tab is chosen; only
 * onSelected acts. Sections 0 to 3 each pass a fixed value to McPatch.setTime, and any other
 * section only logs.
 */
package com.dramevo.minecraft.mcfloat.views;

import android.widget.SeekBar;

import com.dramevo.multiplayer.util.Logger;
import com.dramevo.multiplayer.view.SubsectionSeekBar;
import com.sandboxol.mctool.natives.McPatch;

class TimeSeekBarListener implements SubsectionSeekBar.SeekBarListener {
    final FloatMapInfoSettingView settingView;

    TimeSeekBarListener(FloatMapInfoSettingView settingView) {
        this.settingView = settingView;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onSelected(SeekBar seekBar, int section) {
        Logger.log("Floattimeset");
        // Each section picks one fixed value; nothing is computed from the bar's progress.
        switch(section) {
            case 0:
                McPatch.setTime(100);
                break;
            case 1:
                McPatch.setTime(6000);
                break;
            case 2:
                McPatch.setTime(12000);
                break;
            case 3:
                McPatch.setTime(18000);
        }

    }

}
