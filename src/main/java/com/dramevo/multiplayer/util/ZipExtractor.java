/*
 * Extracts each entry of a zip archive, with names read as GBK, into a destination directory, and
 * returns the top-level name of the first entry. Every entry's canonical path is checked to lie
 * inside the destination before anything is written for it; one entry outside aborts the rest,
 * keeping files already written. File contents are copied in 1024-byte chunks, and an I/O error
 * anywhere makes the result empty.
 */
package com.dramevo.multiplayer.util;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;

public class ZipExtractor {
    public static String unzip(String zipFile, String desDirectory) {
        String rootPath = "";
        try {
            ZipFile zipFiles = new ZipFile(zipFile, "GBK");
            String basePath = new File(desDirectory).getCanonicalPath();
            // The trailing separator keeps a sibling such as /data/out2 from passing a prefix
            // check against /data/out.
            String basePrefix = basePath.endsWith(File.separator)
                    ? basePath : basePath + File.separator;
            for (Enumeration<ZipEntry> entries = zipFiles.getEntries(); entries
                    .hasMoreElements(); ) {
                ZipEntry entry = entries.nextElement();
                File desFile = new File(desDirectory, entry.getName());
                String desPath = desFile.getCanonicalPath();
                // Example: entry ../x.txt with destination /data/out resolves to /data/x.txt,
                // which fails both tests, so the IOException is thrown, caught below, and unzip
                // returns an empty string.
                if (!desPath.equals(basePath) && !desPath.startsWith(basePrefix)) {
                    throw new IOException("Entry is outside of the target directory: "
                            + entry.getName());
                }
                // For a directory entry only its parent is created; the directory itself appears
                // once a file inside it is extracted.
                desFile.getParentFile().mkdirs();
                // Taken only from the first entry: its text up to the first slash. Example:
                // world/level.dat gives world, while a first entry a.txt gives a.txt.
                if (rootPath.length() == 0) {
                    rootPath = entry.getName();
                    if (rootPath.contains("/")) {
                        rootPath = rootPath.substring(0,
                                rootPath.indexOf("/"));
                    }
                }
                if (!entry.isDirectory()) {
                    System.out.println("Extracting " + desFile);
                    BufferedInputStream is = new BufferedInputStream(
                            zipFiles.getInputStream(entry));
                    int count;
                    int buffersize = 1024;
                    byte data[] = new byte[buffersize];
                    FileOutputStream fos = new FileOutputStream(desFile);
                    BufferedOutputStream dest = new BufferedOutputStream(fos,
                            buffersize);
                    // read returns -1 at the end of the entry; each chunk of up to 1024 bytes is
                    // written as it is read.
                    while ((count = is.read(data, 0, buffersize)) != -1) {
                        dest.write(data, 0, count);
                    }
                    dest.flush();
                    // Closing the buffered stream also closes the FileOutputStream it wraps.
                    dest.close();
                    is.close();
                }

            }
        } catch (IOException ioe) {
            System.out.println("IOError :" + ioe);
            // Any failure, including the outside-directory check, resets the result to empty; an
            // archive with no entries also returns an empty string.
            rootPath = "";
        } finally {
        }
        return rootPath;
    }
}
