/*
 * Orders files for the chooser newest first by their last-modified time.
 */
package com.dramevo.multiplayer.activity;

import java.io.File;
import java.util.Comparator;

class FileModifiedComparator implements Comparator {
    final FileChooserActivity activity;

    FileModifiedComparator(FileChooserActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareLastModified((File) o1, (File) o2);
    }

    public int compareLastModified(File f1, File f2) {
        long mod1 = f1.lastModified();
        long mod2 = f2.lastModified();
        // Returns 1 when f1 is older, so it sorts later: mod1=100 and mod2=200 give 1, and equal
        // times give 0.
        return (mod1 == mod2 ? 0 : (mod1 < mod2 ? 1 : -1));
    }
}
