/*
 * Lists only subdirectories for the file chooser, skipping any whose name begins with a dot, such
 * as ".cache".
 */
package com.dramevo.multiplayer.activity;

import java.io.File;
import java.io.FileFilter;

class DirectoryFilter implements FileFilter {
    final FileChooserActivity activity;

    DirectoryFilter(FileChooserActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean accept(File f) {
        return f.isDirectory() && !f.getName().startsWith(".");
    }
}
