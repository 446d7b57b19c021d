/*
 * Shares one Volley ImageLoader, created when the class loads from the context that
 * CMAdManager.getContext returns. Its memory cache is a BitmapLruCache sized in kilobytes to an
 * eighth of the heap limit. Each loadImage call first deletes the files in Volley's on-disk cache
 * directory and then requests the image through the shared loader.
 */
package com.dramevo.multiplayer.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.cmcm.adsdk.CMAdManager;

import java.io.File;

public class VolleyUtil {

    public static ImageLoader imageLoader = new ImageLoader(Volley.newRequestQueue(CMAdManager.getContext()), new BitmapLruCache());
    private static void clearCache()
    {
        File cacheDir = new File(CMAdManager.getContext().getCacheDir(), "volley");
        File[] files = cacheDir.listFiles();
        if (files != null){//删除volley磁盘缓存
            for (File file:files){
                file.delete();
            }
        }
    }
    public static void loadImage(ImageView imageView, String url)
    {
        clearCache();
        imageLoader.get(url, new ImageLoadListener(imageView));

    }

    public static void loadImage(String externalUrl,ImageLoader.ImageListener listener){
        clearCache();
        imageLoader.get(externalUrl,listener);
    }

    public static class BitmapLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

        public BitmapLruCache() {
            this(defaultCacheSize());
        }

        public BitmapLruCache(int sizeInKiloBytes) {
            super(sizeInKiloBytes);
        }

        // 计算缓存的可用的最大内存
        public static int defaultCacheSize() {
            final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
            // For example, a 256 MB heap limit is 262144 KB, so the cache holds up to 32768 KB.
            final int cacheSize = maxMemory / 8;
            return cacheSize;
        }

        @Override
        public Bitmap getBitmap(String key) {
            return get(key);
        }

        @Override
        protected int sizeOf(String key, Bitmap value) {
            return sizeOfBitmap(key, value);
        }

        protected int sizeOfBitmap(String key, Bitmap value) {
            // Entries are measured in KB to match the capacity. Integer division counts a bitmap
            // under 1 KB as 0: a 16x16 ARGB_8888 bitmap is 1024 bytes, or 1 KB, while an 8x8 one
            // is 256 bytes and counts as 0.
            return value == null ? 0 : value.getRowBytes() * value.getHeight() / 1024;
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            put(url, bitmap);
        }
    }
}
