package com.dramevo.minecraft.mcfloat.views;

import android.view.View;

import com.dramevo.multiplayer.util.Logger;

/**
 * The icon view's own click. IconTouchListener has already handed the tap to the icon's listener,
 * so this only counts it.
 */
class FloatIcon$2 implements View.OnClickListener {
    final FloatIcon icon;

    FloatIcon$2(FloatIcon icon) {
        this.icon = icon;
    }

    @Override
    public void onClick(View v) {
        Logger.log("Floaticon");
    }
}
