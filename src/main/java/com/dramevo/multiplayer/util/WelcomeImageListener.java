package com.dramevo.multiplayer.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.nehtener.minemultiplayer.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Shows the bundled welcome drawable while a load from ImageHelper.loadImage is in progress and
 * whenever it fails or is cancelled. The downloaded bitmap replaces it on success. Each fallback
 * decodes the drawable from resources again.
 */
final class WelcomeImageListener implements ImageLoadingListener {
    final ImageView imageView;
    final Context context;

    WelcomeImageListener(ImageView imageView, Context context) {
        this.imageView = imageView;
        this.context = context;
    }


    @Override
    public void onLoadingStarted(String imageUri, View view) {
        // The welcome image is set as soon as loading begins and stays until a later callback
        // replaces it.
        imageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.welcome));
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // Only a successful load shows the remote image. Every other callback goes back to the
        // welcome drawable.
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        imageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.welcome));
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        imageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.welcome));
    }
}
