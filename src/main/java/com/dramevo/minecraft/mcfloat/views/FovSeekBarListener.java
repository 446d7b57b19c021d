/*
 * Snaps the field-of-view bar to one of three positions and sets the matching FOV in the game: up
 * to 30 goes to 0 with 70, 31 to 70 goes to 50 with 90, and above 70 goes to 100 with 120.
 */
package com.dramevo.minecraft.mcfloat.views;

import android.widget.SeekBar;

import net.zhuoweizhang.mcpelauncher.ScriptManager;

class FovSeekBarListener implements SeekBar.OnSeekBarChangeListener
{
    final FloatConfigView configView;

    FovSeekBarListener(FloatConfigView view)
    {
        configView = view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {

        // Setting the progress calls this method again with the snapped value. Each snapped value
        // lies in its own range, so for example 45 snaps to 50 and 50 stays 50, which ends the
        // repeat.
        if (progress <= 30)
        {
            seekBar.setProgress(0);
            ScriptManager.nativeSetFov(70F, false);
        } else
        if (progress <= 70)
        {
            seekBar.setProgress(50);
            ScriptManager.nativeSetFov(90F, true);
        } else
        if (progress > 70)
        {
            seekBar.setProgress(100);
            ScriptManager.nativeSetFov(120F, true);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar)
    {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar)
    {

    }
}
