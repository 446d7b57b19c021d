/*
 * Receives Universal Image Loader callbacks for the avatar load started by
 * ImageHelper.showHeadAndLevel and writes the outcome into headView. On success it shows the
 * loaded bitmap, and on failure or cancel it shows the bundled default head. A loadHead of 1 keeps
 * images in color, and any other value converts them with ImageHelper.toGrayscale. Its callbacks
 * behave exactly like those of RoundHeadLoadListener.
 */
package com.dramevo.multiplayer.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.dramevo.multiplayer.view.RoundImageView;
import com.nehtener.minemultiplayer.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class LevelBadgeHeadListener implements ImageLoadingListener {
    final RoundImageView headView;
    /**
     * 1 means full color, and every other value means grayscale.
     */
    final int loadHead;
    final Context context;

    LevelBadgeHeadListener(RoundImageView headView, int loadHead, Context context) {
        this.headView = headView;
        this.loadHead = loadHead;
        this.context = context;
    }

    @Override
    public void onLoadingStarted(String s, View view) {

    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        // The target is the stored headView, not the view argument passed in by the loader.
        headView.setImageBitmap(loadHead == 1 ? bitmap
                : ImageHelper.toGrayscale(bitmap));
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
        // The default head is decoded again from resources on every failure, with the same color
        // rule as a successful load.
        headView.setImageBitmap(loadHead == 1 ? BitmapFactory
                .decodeResource(context.getResources(),
                        R.drawable.head_df)
                : ImageHelper.toGrayscale(BitmapFactory.decodeResource(
                context.getResources(), R.drawable.head_df)));
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
        headView.setImageBitmap(loadHead == 1 ? BitmapFactory
                .decodeResource(context.getResources(),
                        R.drawable.head_df)
                : ImageHelper.toGrayscale(BitmapFactory.decodeResource(
                context.getResources(), R.drawable.head_df)));
    }
}
