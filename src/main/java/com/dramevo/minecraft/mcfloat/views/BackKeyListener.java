/*
 * Consumes back-key presses on the floating window. When the key is released, it posts a
 * DelayedDismissTask on the main view to run 200 ms later. Other keys return false and pass on.
 */
package com.dramevo.minecraft.mcfloat.views;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener {
    final FloatWindowManager owner;

    BackKeyListener(FloatWindowManager manager) {
        owner = manager;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }

        if (event.getAction() == KeyEvent.ACTION_UP) {
            owner.mainView.postDelayed(new DelayedDismissTask(this), 200);
        }
        return true;
    }
}
