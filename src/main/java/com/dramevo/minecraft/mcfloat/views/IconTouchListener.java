/*
 * Drags the FloatIcon window with the finger, treats a short tap as a click, and saves where the
 * finger was released. It keeps the press point to judge clicks and the last point to move by
 * deltas, writing into the icon's layout params and window manager. Events are ignored while the
 * icon is not attached.
 */
package com.dramevo.minecraft.mcfloat.views;

import android.view.MotionEvent;
import android.view.View;

import com.dramevo.minecraft.mcfloat.FloatWindowState;

class IconTouchListener implements View.OnTouchListener {
    final FloatIcon floatIcon;
    /**
     * Click tolerance of 9 dp in pixels; with density 2 it is 18.
     */
    int clickSlop;
    float downRawX;
    float downRawY;
    float lastRawX;
    float lastRawY;

    IconTouchListener(FloatIcon floatIcon) {
        this.floatIcon = floatIcon;
        this.clickSlop = (int)(9.0F * FloatWindowState.getDensity());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float x = event.getRawX();
        float y = event.getRawY();
        if(this.floatIcon.attached) {
            switch(event.getAction()) {
                // On press both reference points start at the finger.
                case 0:
                    this.downRawX = x;
                    this.downRawY = y;
                    this.lastRawX = x;
                    this.lastRawY = y;
                    break;
                case 1:
                    // Barely moved: treat the gesture as a click.
                    if(Math.abs(x - this.downRawX) <= (float)this.clickSlop && Math.abs(y - this.downRawY) <= (float)this.clickSlop) {
                        this.floatIcon.clickListener.onClick(this.floatIcon.iconView);
                    }

                    // Saved on every release, tap or drag, relative to the screen centre that
                    // FloatIcon.adjustPosition adds back.
                    this.floatIcon.saveIconPosition(x - (float)this.floatIcon.screenCenterX, y - (float)this.floatIcon.screenCenterY);
                    break;
                case 2:
                    try {
                        FloatIcon icon = this.floatIcon;
                        // Moves by the change since the previous event; a finger going from x 300
                        // to 312 adds 12 to x.
                        icon.layoutParams.x = (int)((float)icon.layoutParams.x + (x - this.lastRawX));
                        icon = this.floatIcon;
                        icon.layoutParams.y = (int)((float)icon.layoutParams.y + (y - this.lastRawY));
                        this.floatIcon.windowManager.updateViewLayout(this.floatIcon.iconView, this.floatIcon.layoutParams);
                        this.lastRawX = x;
                        // Reference points advance only after a successful layout update.
                        this.lastRawY = y;
                    } catch (Exception e) {
                    }
            }
        }

        // Returning false leaves the event to the view's own handling as well.
        return false;
    }
}
