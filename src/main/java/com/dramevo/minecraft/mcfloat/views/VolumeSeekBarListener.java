/*
 * Sets the music stream volume directly from the voice page's volume bar.
 */
package com.dramevo.minecraft.mcfloat.views;

import android.media.AudioManager;
import android.util.Log;
import android.widget.SeekBar;

class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final FloatVoiceView owner;

    VolumeSeekBarListener(FloatVoiceView voiceView) {
        owner = voiceView;
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Log.e("ChatRoom", "onProgressChanged " + progress);
        // Progress is used as the volume index because syncVolume set the bar's max to the stream
        // max; flag 0 shows no system volume UI, and programmatic changes are applied too, since
        // fromUser is not checked.
        owner.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
