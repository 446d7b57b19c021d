/*
 * Volley image listener that shows a loaded bitmap in one ImageView; error responses leave the
 * view as it was.
 */
package com.dramevo.multiplayer.util;

import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

final class ImageLoadListener implements ImageLoader.ImageListener {
    final ImageView imageView;

    ImageLoadListener(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }

    @Override
    public void onResponse(ImageLoader.ImageContainer container, boolean isImmediate) {
        // Volley can report an immediate response before the bitmap exists, so a null bitmap
        // leaves the view unchanged.
        if (container.getBitmap() != null) {
            imageView.setImageBitmap(container.getBitmap());
        }

    }
}
