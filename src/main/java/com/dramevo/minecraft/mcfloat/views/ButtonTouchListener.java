/*
 * Touch handler for the floating jump button: pressing swaps in the pressed image and makes the
 * player jump, and releasing restores the normal image.
 */
package com.dramevo.minecraft.mcfloat.views;

import android.view.MotionEvent;
import android.view.View;

import com.dramevo.minecraft.launcher.mcsdk.SDKManager;
import com.nehtener.minemultiplayer.R;

class ButtonTouchListener implements View.OnTouchListener {
    final FloatButtonController owner;

    ButtonTouchListener(FloatButtonController controller) {
        owner = controller;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Action 0 is MotionEvent.ACTION_DOWN and 1 is ACTION_UP; any other action leaves the
        // button unchanged.
        switch (event.getAction()) {
            case 0:
                owner.button.setBackgroundResource(R.drawable.float_right_button_press);
                SDKManager.makePlayerJumping();
                break;
            case 1:
                owner.button.setBackgroundResource(R.drawable.float_right_button_normal);
                break;
        }
        // Returning true consumes the down event, which is what lets the matching up event reach
        // this listener.
        return true;
    }
}
