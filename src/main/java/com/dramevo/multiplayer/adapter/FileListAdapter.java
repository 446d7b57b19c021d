/*
 * Supplies a list widget from a list of File objects. getCount and getItem read the current list.
 * getView inflates the file row only when no recycled view is given, and keeps its two child views
 * in a FileViewHolder stored as the view's tag.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nehtener.minemultiplayer.R;

import java.io.File;
import java.util.ArrayList;

public class FileListAdapter extends BaseAdapter {

    private ArrayList<File> files = new ArrayList<File>();
    private LayoutInflater inflater;

    public FileListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void clearFiles() {
		this.files.clear();
	}

	public void setFiles(ArrayList<File> newFiles) {
		// This stores the given list itself rather than a copy, and it does not call
		// notifyDataSetChanged, so the caller must do that for the widget to refresh.
		this.files = newFiles;
	}

	@Override
	public int getCount() {
        return files.size();
    }

    @Override
    public Object getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position also serves as the id, so an item's id changes whenever items before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	FileViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.file, parent, false);
            holder = new FileViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (FileViewHolder) convertView.getTag();
        }

        File f = (File) getItem(position);
        holder.nameView.setText(f.getName());
        // Directories get the folder icon and every other file gets the file icon.
        holder.iconView.setImageResource(f.isDirectory() ? R.drawable.ic_folder : R.drawable.ic_file);

        return convertView;
    }

    // views holder pattern
    static class FileViewHolder {

        TextView nameView;
        ImageView iconView;

        FileViewHolder(View view) {
            nameView = (TextView)view.findViewById(R.id.file_name);
            iconView = (ImageView)view.findViewById(R.id.file_icon);
        }
    }

}
