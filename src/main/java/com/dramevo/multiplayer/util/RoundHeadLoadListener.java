/*
 * Receives Universal Image Loader callbacks for avatars loaded by ImageHelper.loadHead and
 * loadRoundHead. It writes into headView the loaded bitmap on success, or the bundled default head
 * on failure or cancel. A loadHead of 1 keeps images in color, and any other value sends them
 * through ImageHelper.toGrayscale. Starting a load changes nothing.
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

final class RoundHeadLoadListener implements ImageLoadingListener {
    final RoundImageView headView;
    /**
     * 1 means color, and ImageHelper.loadRoundHead always passes 1.
     */
    final int loadHead;
    final Context context;

    RoundHeadLoadListener(RoundImageView headView, int loadHead, Context context) {
        this.headView = headView;
        this.loadHead = loadHead;
        this.context = context;
    }

    @Override
    public void onLoadingStarted(String s, View view) {

    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        // The stored headView is updated, not the view argument.
        headView.setImageBitmap(loadHead == 1 ? bitmap
                : ImageHelper.toGrayscale(bitmap));
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
        // The fallback head is decoded again on each failure and follows the same color rule as a
        // successful load.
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
