package com.dramevo.multiplayer.util;

import android.content.Context;
import android.text.format.Formatter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Size text for map and skin rows, and the file copies and sizes behind them.
 */
public class FileSizeFormatter {

    /**
     * Bytes as the system writes them in the user's locale, e.g. "1.5 MB".
     */
    public static String formatFileSize(Context context, long size) {
        return Formatter.formatFileSize(context, size);
    }

    /**
     * Overwrites to; a failure is thrown so the caller can drop a half-written copy.
     */
    public static void copyFile(File from, File to) throws IOException {
        // The input is opened first and closed last. The nested try blocks close the output even
        // when a read or write throws, and close the input even when opening the output fails.
        InputStream in = new FileInputStream(from);
        try {
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /**
     * Bytes of all files below folder (a world or a skin pack).
     */
    public static long getFolderSize(File folder) {
        long size = 0;
        // listFiles gives null when folder is not a directory or can't be read; that counts as 0.
        File[] children = folder.listFiles();
        if (children != null) {
            for (File child : children) {
                // Recurses into subfolders at any depth.
                size += child.isDirectory() ? getFolderSize(child) : child.length();
            }
        }
        return size;
    }

    public static long getFileSize(File file) {
        // File.length() gives 0 for a missing file.
        return file.length();
    }
}
