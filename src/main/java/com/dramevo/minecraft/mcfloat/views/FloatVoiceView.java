/*
 * Voice settings page of the float window. It syncs a volume bar with the music stream, and its
 * two toggles store whether voice and the voice icon are turned off in PrefUtils. Turning voice
 * off or on sends a broadcast so the voice side can leave or rejoin. The icon toggle also hides or
 * shows the VoiceFloatIcon passed to the constructor.
 */
package com.dramevo.minecraft.mcfloat.views;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.ToggleButton;

import com.nehtener.minemultiplayer.R;

import io.rong.imkit.voicefloat.utils.PrefUtils;
import io.rong.imkit.voicefloat.views.VoiceFloatIcon;

public class FloatVoiceView extends FloatBaseView implements CompoundButton.OnCheckedChangeListener {

    /**
     * Package-private so VolumeSeekBarListener can set the stream volume through it.
     */
    AudioManager audioManager;
    private SeekBar volumeBar;
    private ToggleButton voiceSwitch, voiceIconSwitch;
    private VoiceFloatIcon voiceIcon;

    public FloatVoiceView(Context context,View rootView,VoiceFloatIcon voiceIcon){
        super(context,rootView, R.id.float_voice_layout);
        // Assigned after the base constructor has run initViews, so it is still null there and the
        // initial toggle restore does not touch the icon.
        this.voiceIcon=voiceIcon;
    }

    @Override
    public void initViews() {
        volumeBar = (SeekBar)rootView.findViewById(R.id.sbVolume);
        voiceSwitch = (ToggleButton)rootView.findViewById(R.id.tbVoiceSwitch);
        voiceIconSwitch = (ToggleButton)rootView.findViewById(R.id.tbVoiceIconSwitch);
        audioManager= (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Synced before the bar's listener is attached, so setting the starting progress does not
        // write the volume back.
        syncVolume();

        // Listeners are attached before the saved states are restored, so a saved state that
        // differs from the layout default runs onCheckedChanged, which writes the same preference
        // again and sends the matching broadcast.
        voiceSwitch.setOnCheckedChangeListener(this);
        voiceIconSwitch.setOnCheckedChangeListener(this);

        voiceSwitch.setChecked(PrefUtils.NewInstance(context).isCloseVoice());
        voiceIconSwitch.setChecked(PrefUtils.NewInstance(context).isCloseVoiceIcon());

        volumeBar.setOnSeekBarChangeListener(new VolumeSeekBarListener(this));
    }

    public void syncVolume()
    {
        if(audioManager != null)
        {
            // The max is set before the progress so the value is not clamped to the old max; for
            // example a max of 15 and a volume of 7 shows 7 of 15.
            volumeBar.setMax(audioManager.getStreamMaxVolume( AudioManager.STREAM_MUSIC ));
            volumeBar.setProgress(audioManager.getStreamVolume( AudioManager.STREAM_MUSIC ));
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.tbVoiceSwitch: {
                // Checked means voice is turned off: the preference is stored first and the close
                // broadcast is sent after it.
                if (isChecked) {
                    PrefUtils.NewInstance(context).putBoolean("isCloseVoice", true);
                    context.sendBroadcast(new Intent("com.nehtener.minemultiplayer.float.close.voice"));
                    Log.e("ChatRoom", "onCheckedChanged BROADCAST_TYPE_LEAVE_CHAT_ROOM");
                } else {
                    PrefUtils.NewInstance(context).putBoolean("isCloseVoice", false);
                    context.sendBroadcast(new Intent("com.nehtener.minemultiplayer.float.open.voice"));
                    Log.e("ChatRoom", "onCheckedChanged BROADCAST_TYPE_ENTER_CHAT_ROOM");
                }
                break;
            }
            case R.id.tbVoiceIconSwitch: {
                if (isChecked) {
                    PrefUtils.NewInstance(context).putBoolean("isCloseVoiceIcon", true);
                    Log.e("ChatRoom", "onCheckedChanged  closeVoiceIcon");
                } else {
                    PrefUtils.NewInstance(context).putBoolean("isCloseVoiceIcon", false);
                    Log.e("ChatRoom", "onCheckedChanged  openVoiceIcon");
                }
                if(voiceIcon!=null) {
                    // Reads back the value just stored, so the icon is hidden exactly when the
                    // toggle is checked.
                    voiceIcon.setHidden(PrefUtils.NewInstance(context).isCloseVoiceIcon());
                }
                break;
            }
        }
    }
}
