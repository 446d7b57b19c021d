/*
 * Makes the screenshot background clickable again, reaching it through the listener's
 * screenshotView field.
 */
package com.dramevo.minecraft.mcfloat.views;

class ScreenshotEnableRunnable
        implements Runnable {

    final ScreenshotClickListener owner;

    ScreenshotEnableRunnable(ScreenshotClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.screenshotView.screenBg.setClickable(true);
    }
}
