package com.dramevo.multiplayer.util;

import com.b.a.g;

/**
 * Starts the wrapped animation, allowing the start to be posted to the UI thread.
 */
final class StartAnimatorRunnable implements Runnable {
    final g anim;

    StartAnimatorRunnable(g anim) {
        this.anim = anim;
    }

    @Override
    public void run() {
        anim.a();
    }
}
