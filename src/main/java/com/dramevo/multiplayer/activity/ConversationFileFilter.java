/*
 * Accepts, for the file chooser's listing, only regular files without a leading dot whose MIME
 * type equals the launching intent's type or is among the activity's accepted types.
 */
package com.dramevo.multiplayer.activity;

import java.io.File;
import java.io.FileFilter;

import com.dramevo.multiplayer.util.FileUtils;

class ConversationFileFilter implements FileFilter {
    final FileChooserActivity activity;

    ConversationFileFilter(FileChooserActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean accept(File f) {
        String fileName = f.getName();
        String mime = FileUtils.getMimeType(activity, f);
        // A name starting with a dot is rejected whatever its type, e.g. ".config".
        return f.isFile()
                && !fileName.startsWith(".")
                && (mime.equals(activity.getIntent().getType()) || activity.acceptedMimeTypes.contains(mime));
    }
}
