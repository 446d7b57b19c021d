/*
 * Streams the file through MessageDigest in 8 KB blocks, so large builds are never held in memory.
 * It then writes the 16-byte digest as hex.
 */
package com.dramevo.multiplayer.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a downloaded game build, compared with the value the version list gives.
 */
public class Md5Util {

    /**
     * Lower-case hex, 32 characters.
     */
    public static String getFileMd5(File file) throws IOException {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Wrapped so that callers only need to handle IOException.
            throw new IOException(e);
        }
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                digest.update(buffer, 0, count);
            }
        } finally {
            in.close();
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : digest.digest()) {
            // The & 0xff turns a signed byte into 0..255, so -1 gives "ff", and %02x pads 0x0a to
            // "0a", keeping the result at 32 characters.
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
