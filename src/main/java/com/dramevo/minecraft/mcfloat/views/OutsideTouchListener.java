/*
 * Dismisses the floating window when a touch lands on the main view itself, unless that view has
 * the float_right_container id, and then notifies the manager's click listener. It returns false,
 * so the touch still reaches other handlers.
 */
package com.dramevo.minecraft.mcfloat.views;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.nehtener.minemultiplayer.R;

class OutsideTouchListener implements View.OnTouchListener {
    final FloatWindowManager owner;

    OutsideTouchListener(FloatWindowManager manager) {
        owner = manager;
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouch(View v, MotionEvent event) {
        if (v.equals(owner.mainView) && v.getId() != R.id.float_right_container) {
            owner.hideMainView();
            owner.clickListener.onClick(owner.mainView);
        }

        int action = event.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
        }

        return false;
    }
}
