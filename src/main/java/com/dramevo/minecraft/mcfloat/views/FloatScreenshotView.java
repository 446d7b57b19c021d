/*
 * Sets up the screenshot panel, which FloatBaseView locates by R.id.screenshot_layout.
 */
package com.dramevo.minecraft.mcfloat.views;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.nehtener.minemultiplayer.R;

/**
 * Screenshot panel. A tap on its background is handled by ScreenshotClickListener.
 */
public class FloatScreenshotView extends FloatBaseView {

    LinearLayout screenBg;

    public FloatScreenshotView(Context con, View root)
    {
        super(con, root, R.id.screenshot_layout);
    }

    @Override
    public void initViews() {
        screenBg = (LinearLayout)rootView.findViewById(R.id.screen_bg);
        // ScreenshotEnableRunnable later reaches screenBg again through this listener's
        // screenshotView field to make it clickable.
        screenBg.setOnClickListener(new ScreenshotClickListener(this));
    }
}
