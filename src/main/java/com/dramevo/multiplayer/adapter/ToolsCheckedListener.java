/*
 * Reacts to the use checkbox of a ToolsAdapter row. In a mode other than 0, checking it stores the
 * item as the current skin in InfoStore and copies its file into the game with
 * ToolsAdapter.copySkinToGame. Unchecking only resets the label, and each handled change then
 * rebinds the list.
 */
package com.dramevo.multiplayer.adapter;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.dramevo.multiplayer.data.sqlite.LocalToolsItem;
import com.dramevo.multiplayer.util.InfoStore;
import com.nehtener.minemultiplayer.R;

import java.io.File;

class ToolsCheckedListener implements CompoundButton.OnCheckedChangeListener {

    private ToolsAdapter adapter;

    /**
     * The same use checkbox this listener is attached to in bindTool, so its label and state are
     * changed directly.
     */
    private CheckBox checkBox;
    private LocalToolsItem data;

    ToolsCheckedListener(ToolsAdapter adapter, CheckBox checkBox, LocalToolsItem data) {
        this.adapter = adapter;
        this.checkBox = checkBox;
        this.data = data;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // In map mode a check made by the user is unchecked right away, so it never sticks;
            // a check set while binding the row is kept.
            if (adapter.mode == 0) {
                if (!buttonView.isPressed()) {
                    return;
                }
                checkBox.setChecked(false);
                checkBox.setText(adapter.mContext.getString(R.string.use));
            } else {
                // This branch also runs when a bind checks the box on a recycled row, so the save
                // and the copy happen again then.
                checkBox.setChecked(true);
                checkBox.setText(adapter.mContext.getString(R.string.used));
                InfoStore.getInstance(adapter.mContext)
                        .saveSkinInfo(data.getId(), data.getLevelName(), data.getSize(), adapter.mContext.getString(R.string.skin_cartoon), data.getPicUrl());
                ToolsAdapter.copySkinToGame(new File(data.getPath()));
            }
        } else {
            checkBox.setChecked(false);
            checkBox.setText(adapter.mContext.getString(R.string.use));
        }
         adapter.notifyDataSetChanged();
    }
}
