/*
 * Key listener that returns false for every key, so no key event is consumed and each goes on to
 * the view's normal handling.
 */
package com.dramevo.minecraft.mcfloat.views;

import android.view.KeyEvent;
import android.view.View;

class NoOpKeyListener implements View.OnKeyListener {
    final FloatWindowManager owner;

    NoOpKeyListener(FloatWindowManager manager) {
        owner = manager;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }
}
