package com.dramevo.minecraft.mcfloat.views;

import android.view.View;

import com.dramevo.minecraft.mceditor.WorldMapHelper;

/**
 * A tap on the screenshot tab saves a picture of the game; the tab takes the next tap after a
 * short pause, so one tap gives one picture.
 */
class ScreenshotClickListener implements View.OnClickListener {
    final FloatScreenshotView screenshotView;

    ScreenshotClickListener(FloatScreenshotView screenshotView) {
        this.screenshotView = screenshotView;
    }

    @Override
    public void onClick(View v) {
        // Off before the capture, so taps during it are ignored and one tap gives one picture.
        screenshotView.screenBg.setClickable(false);
        WorldMapHelper.takeScreenshot();
        // ScreenshotEnableRunnable lets the tab take taps again after 1000 ms.
        screenshotView.screenBg.postDelayed(new ScreenshotEnableRunnable(this), 1000);
    }
}
