/*
 * Click listener that drops any click arriving within 1000 ms of the last accepted one. Accepted
 * clicks go to onSlowClick, which subclasses override.
 */
package com.dramevo.multiplayer.interfaces;

import android.view.View;

import java.util.Calendar;

public abstract class ISlowClickListener implements View.OnClickListener {
    private boolean clicking = false;
    private long lastClickTime = 0;

    public void onSlowClick(View v) {
    }

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (this.clicking || currentTime - this.lastClickTime <= 1000) {
            return;
        }
        this.lastClickTime = currentTime;
        // The clicking flag turns away an onClick that is fired from inside onSlowClick.
        this.clicking = true;
        onSlowClick(v);
        this.clicking = false;
    }
}
