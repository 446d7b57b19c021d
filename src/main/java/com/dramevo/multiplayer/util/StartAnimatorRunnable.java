/*
 * Starts the wrapped animator when run. slideInView posts it through runOnUiThread so the start
 * happens on the UI thread.
 */
package com.dramevo.multiplayer.util;

import com.nineoldandroids.animation.ObjectAnimator;

final class StartAnimatorRunnable implements Runnable {
    final ObjectAnimator anim;

    StartAnimatorRunnable(ObjectAnimator anim) {
        this.anim = anim;
    }

    @Override
    public void run() {
        anim.start();
    }
}
