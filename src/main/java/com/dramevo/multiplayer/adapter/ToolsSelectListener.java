/*
 * Copies the selection checkbox's state into the item's isCheck flag and rebinds the list so the
 * row reflects it.
 */
package com.dramevo.multiplayer.adapter;

import android.widget.CompoundButton;

import com.dramevo.multiplayer.data.sqlite.LocalToolsItem;

class ToolsSelectListener implements CompoundButton.OnCheckedChangeListener {

    private ToolsAdapter adapter;
    private LocalToolsItem data;

    ToolsSelectListener(ToolsAdapter adapter, LocalToolsItem data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            data.setIsCheck(true);
        } else {
            data.setIsCheck(false);
        }
        // Rebinding reads getIsCheck again in ToolsAdapter.bindTool.
        adapter.notifyDataSetChanged();
    }
}
