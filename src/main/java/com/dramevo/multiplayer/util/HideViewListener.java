package com.dramevo.multiplayer.util;

import android.view.View;

import com.nineoldandroids.animation.Animator;

/**
 * Animation listener that only acts in onAnimationEnd, where it makes the view GONE; the other
 * callbacks do nothing.
 */
final class HideViewListener implements Animator.AnimatorListener {
    final View view;

    HideViewListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Hiding here lets the layout reclaim the space after the view has slid out.
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
