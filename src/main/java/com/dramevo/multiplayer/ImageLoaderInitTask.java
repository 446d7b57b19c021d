/*
 * Runs on a background thread started by App in the main process: it configures the global
 * ImageLoader, then initialises MCOption and sets its volume to 0.20.
 */
package com.dramevo.multiplayer;

import com.dramevo.minecraft.mceditor.MCOption;
import com.nostra13.universalimageloader.core.ImageLoader;

class ImageLoaderInitTask implements Runnable {
    final App app;

    ImageLoaderInitTask(App application) {
        app = application;
    }

    @Override
    public void run() {
        ImageLoader.getInstance().init(app.createImageLoaderConfig());
        MCOption.getInstance().init();
        MCOption.getInstance().setVolume("0.20");
    }
}
