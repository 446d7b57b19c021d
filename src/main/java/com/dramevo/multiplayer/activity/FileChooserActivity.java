package com.dramevo.multiplayer.activity;

import android.app.ListActivity;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import com.dramevo.multiplayer.adapter.FileListAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

/**
 * Picks a file from external storage: folders first, then the files whose MIME type is the
 * intent's type or one of its EXTRA_MIME_TYPES, each newest first. The chosen file comes back as
 * the result's data (a file: uri); back climbs to the parent folder before it cancels.
 */
public class FileChooserActivity extends ListActivity {
    /**
     * Stays empty when the intent has no EXTRA_MIME_TYPES.
     */
    Collection<String> acceptedMimeTypes = new ArrayList<String>();
    private FileListAdapter adapter;
    private File root;
    private File currentDir;
    private ExternalStorageReceiver storageReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] types = getIntent().getStringArrayExtra(Intent.EXTRA_MIME_TYPES);
        if (types != null) {
            acceptedMimeTypes.addAll(Arrays.asList(types));
        }
        adapter = new FileListAdapter(this);
        setListAdapter(adapter);
        root = Environment.getExternalStorageDirectory();

        storageReceiver = new ExternalStorageReceiver(this);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_REMOVED);
        // Media broadcasts carry a file: data uri. Without this scheme the filter would match none
        // of them.
        filter.addDataScheme("file");
        registerReceiver(storageReceiver, filter);

        showDirectory(root);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver in onCreate. A receiver left registered would outlive
        // the activity.
        unregisterReceiver(storageReceiver);
        super.onDestroy();
    }

    void handleStorageChange() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // The folder shown may have gone with the old medium, so the list falls back to the
            // root.
            showDirectory(currentDir.isDirectory() ? currentDir : root);
        } else {
            // With no storage mounted there is nothing to pick, so the caller gets a cancel.
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private void showDirectory(File dir) {
        currentDir = dir;
        setTitle(dir.getPath());
        ArrayList<File> files = new ArrayList<File>();
        // Folders and files are sorted apart, so every folder comes before every file whatever
        // their dates.
        addSorted(files, dir.listFiles(new DirectoryFilter(this)));
        addSorted(files, dir.listFiles(new ConversationFileFilter(this)));
        adapter.setFiles(files);
        adapter.notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    private void addSorted(ArrayList<File> files, File[] found) {
        // listFiles gives null when the folder cannot be read; such a folder then adds nothing
        // instead of failing.
        if (found != null) {
            Arrays.sort(found, new FileModifiedComparator(this));
            files.addAll(Arrays.asList(found));
        }
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        File file = (File) adapter.getItem(position);
        if (file.isDirectory()) {
            showDirectory(file);
        } else {
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back climbs only below root. At root, or with no parent, it cancels as usual.
        if (!currentDir.equals(root) && currentDir.getParentFile() != null) {
            showDirectory(currentDir.getParentFile());
        } else {
            super.onBackPressed();
        }
    }
}
