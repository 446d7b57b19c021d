package com.dramevo.multiplayer.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

/**
 * Avatar picking: hands the picked image to the crop screen and prepares the cropped file for
 * upload.
 */
public class ImageUtil {

    /** The cropped avatar file that the next upload sends. */
    public static File iconData;
    /** The storage key the next upload is saved under. */
    public static String iconKey;

    /**
     * The crop screen reads files, so a gallery content uri is turned into the file it stands for
     * when the media store knows it.
     */
    public static Uri resolveImageUri(Context context, Uri uri) {
        // Any other scheme, and a uri with no scheme, is returned as it is.
        if (!"content".equals(uri.getScheme())) {
            return uri;
        }
        // Only the DATA column is asked for; getString(0) below relies on it being the first.
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return uri;
        }
        try {
            if (cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null) {
                    return Uri.fromFile(new File(path));
                }
            }
            return uri;
        } finally {
            cursor.close();
        }
    }

    /**
     * Decodes the cropped image; on success it also becomes the upload's data under a new key.
     * Returns null when the image can't be read.
     */
    public static Bitmap decodeBitmap(Context context, Uri uri) {
        Bitmap bitmap;
        try {
            // A missing file makes openInputStream throw FileNotFoundException, which is an
            // IOException, so that gives null too.
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            try {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
        // Both statics change only when decoding succeeded, so a failed pick leaves the previous
        // upload values in place.
        if (bitmap != null) {
            // The file comes from the uri's path, so this expects a file uri such as
            // resolveImageUri returns.
            iconData = new File(uri.getPath());
            // The UUID without dashes is 32 hex characters, so the key is "icon_" + 32 + ".jpg" =
            // 41 characters.
            iconKey = "icon_" + UUID.randomUUID().toString().replace("-", "") + ".jpg";
        }
        return bitmap;
    }
}
