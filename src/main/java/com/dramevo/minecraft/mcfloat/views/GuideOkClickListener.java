package com.dramevo.minecraft.mcfloat.views;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * OK on the player list's first-open guide: the guide goes away.
 */
class GuideOkClickListener implements View.OnClickListener {
    final FloatPlayerListView owner;
    final RelativeLayout guide;

    GuideOkClickListener(FloatPlayerListView owner, RelativeLayout guide) {
        this.owner = owner;
        this.guide = guide;
    }

    @Override
    public void onClick(View v) {
        // GONE, not INVISIBLE: the guide also gives back its room in the layout, and its backdrop
        // stops taking taps.
        guide.setVisibility(View.GONE);
    }
}
