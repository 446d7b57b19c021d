/*
 * Sets the wrapped view to GONE when a framework animator ends. collapseView attaches it so that a
 * collapsed view stops taking layout space.
 */
package com.dramevo.multiplayer.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class HideViewOnEndListener extends AnimatorListenerAdapter {
    final View view;

    HideViewOnEndListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setVisibility(View.GONE);
    }
}
