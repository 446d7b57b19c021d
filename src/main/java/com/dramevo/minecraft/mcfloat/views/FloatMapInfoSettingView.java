package com.dramevo.minecraft.mcfloat.views;

import android.content.Context;
import android.view.View;

import com.dramevo.multiplayer.view.SubsectionSeekBar;
import com.nehtener.minemultiplayer.R;

/**
 * The host's map-info tab: the time of day, picked on a bar of four steps.
 */
public class FloatMapInfoSettingView extends FloatBaseView {

    public FloatMapInfoSettingView(Context context, View rootView) {
        super(context, rootView, R.id.map_info_setting_layout);
    }

    @Override
    public void initViews() {
        SubsectionSeekBar timeBar = (SubsectionSeekBar) layout.findViewById(R.id.sb_map_time);
        // The bar's changes go to TimeSeekBarListener, which gets this view as its owner.
        timeBar.setOnSeekBarChangeListener(new TimeSeekBarListener(this));
    }
}
