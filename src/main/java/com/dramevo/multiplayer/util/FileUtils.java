package com.dramevo.multiplayer.util;

import android.content.Context;
import android.net.Uri;

import com.dramevo.multiplayer.data.entity.MimeTypes;

import java.io.File;

/**
 * File-picker helpers: the type and extension of a file, the file behind a uri.
 */
public class FileUtils {

    /**
     * "*&#47;*" when the extension is unknown.
     */
    public static String getMimeType(Context context, File file) {
        // MimeTypes goes by the file name alone, not by the file's content.
        return new MimeTypes().getMimeType(file.getName());
    }

    public static File uriToFile(Uri uri) {
        // The uri's scheme is ignored; only its path becomes the file.
        return new File(uri.getPath());
    }

    /**
     * The extension with its dot (".zip"), or "" when the name has none.
     */
    public static String getExtension(String path) {
        int dot = path.lastIndexOf('.');
        // A dot before the last separator belongs to a folder: "a.b/c" gives "", while "a/c.zip"
        // gives ".zip".
        if (dot < 0 || dot < path.lastIndexOf(File.separatorChar)) {
            return "";
        }
        return path.substring(dot);
    }
}
