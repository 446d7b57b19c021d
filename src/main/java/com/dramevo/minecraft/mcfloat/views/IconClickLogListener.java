package com.dramevo.minecraft.mcfloat.views;

import android.view.View;

import com.dramevo.multiplayer.util.Logger;

/**
 * The icon view's own click. IconTouchListener has already handed the tap to the icon's listener,
 * so this only counts it.
 */
class IconClickLogListener implements View.OnClickListener {
    final FloatIcon icon;

    IconClickLogListener(FloatIcon icon) {
        this.icon = icon;
    }

    @Override
    public void onClick(View v) {
        // Only a log line. Acting on the tap here as well would run the icon's action a second
        // time.
        Logger.log("Floaticon");
    }
}
