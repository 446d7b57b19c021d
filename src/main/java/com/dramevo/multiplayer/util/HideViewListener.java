package com.dramevo.multiplayer.util;

import android.view.View;

/**
 * Animation listener that only acts in the b callback, where it makes the view GONE; the other
 * callbacks do nothing.
 */
final class HideViewListener implements com.b.a.a_2.a_3 {
    final View view;

    HideViewListener(View view) {
        this.view = view;
    }

    @Override
    public void a(com.b.a.a_2 animator) {

    }

    @Override
    public void b(com.b.a.a_2 animator) {
        // Hiding here lets the layout reclaim the space after the view has slid out.
        view.setVisibility(View.GONE);
    }

    @Override
    public void c(com.b.a.a_2 animator) {

    }
}
