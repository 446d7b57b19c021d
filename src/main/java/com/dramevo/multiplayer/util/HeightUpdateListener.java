/*
 * Copies each integer value of a ValueAnimator into the wrapped view's layout height and reassigns
 * the params so the view lays out again. The Integer cast needs an int animator, such as the one
 * ViewAnimationUtil.createHeightAnimator builds.
 */
package com.dramevo.multiplayer.util;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

final class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final View view;

    HeightUpdateListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int s = (Integer) valueAnimator.getAnimatedValue();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = s;
        view.setLayoutParams(lp);
    }
}
