package com.dramevo.minecraft.mcfloat.views;

import android.view.View;

/**
 * Taps on the guide's backdrop: taken, so the list under it stays untouched until OK.
 */
class PlayerListGuideClickListener implements View.OnClickListener {
    final FloatPlayerListView owner;

    PlayerListGuideClickListener(FloatPlayerListView owner) {
        this.owner = owner;
    }

    /**
     * Left empty: any click listener makes the backdrop clickable, so it swallows the taps meant
     * for the list below.
     */
    @Override
    public void onClick(View v) {
    }
}
