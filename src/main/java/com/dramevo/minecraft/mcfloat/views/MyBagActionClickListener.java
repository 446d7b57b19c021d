package com.dramevo.minecraft.mcfloat.views;

import android.view.View;

import com.nehtener.minemultiplayer.R;

/**
 * The bag tab's buttons: delete the selected slots, and select all (or, while selecting, cancel).
 */
class MyBagActionClickListener implements View.OnClickListener {
    final FloatMyBagView bagView;

    MyBagActionClickListener(FloatMyBagView bagView) {
        this.bagView = bagView;
    }

    @Override
    public void onClick(View v) {
        // Any other id is the select-all button. Its meaning flips with selectionMode: cancel
        // while selecting, select all otherwise.
        if (v.getId() == R.id.btn_delete_all_bagitem) {
            bagView.deleteSelectedItems();
        } else if (bagView.selectionMode) {
            bagView.clearSelection();
        } else {
            bagView.selectAll();
        }
    }
}
