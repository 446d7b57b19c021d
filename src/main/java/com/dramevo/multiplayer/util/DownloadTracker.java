package com.dramevo.multiplayer.util;

import android.app.DownloadManager;
import android.database.Cursor;
import android.net.Uri;

/**
 * Reads the state of the map and skin downloads that the app queued in the system DownloadManager.
 */
public class DownloadTracker {

    /**
     * The DownloadManager's table of this app's downloads; observers of it hear every progress
     * change.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://downloads/my_downloads");

    private DownloadManager downloadManager;

    public DownloadTracker(DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }

    /**
     * A DownloadManager.STATUS_* value, or -1 when the download is not known.
     */
    public int getStatus(long id) {
        // Reads index 2 of getBytesAndStatus, so this runs a full query too.
        return getBytesAndStatus(id)[2];
    }

    /**
     * {bytes so far, total bytes, status}; the total is -1 while the server has not told it, and
     * all three are -1 for an unknown download.
     */
    public int[] getBytesAndStatus(long id) {
        // Stays all -1 when the query gives no cursor or no row for this id.
        int[] result = {-1, -1, -1};
        Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(id));
        if (cursor == null) {
            return result;
        }
        try {
            if (cursor.moveToFirst()) {
                // The casts keep only the low 32 bits, so byte counts above 2,147,483,647 do not
                // come through intact.
                result[0] = (int) cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                result[1] = (int) cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                result[2] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
            }
        } finally {
            // In finally, so the cursor is released even when getColumnIndexOrThrow throws for a
            // missing column.
            cursor.close();
        }
        return result;
    }

    /**
     * The "file://..." address of the finished file, or null.
     */
    public String getLocalUri(long id) {
        Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(id));
        if (cursor == null) {
            return null;
        }
        try {
            // No row for the id gives null.
            return cursor.moveToFirst()
                    ? cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI))
                    : null;
        } finally {
            cursor.close();
        }
    }
}
