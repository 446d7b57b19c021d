/*
 * Cancel button of the delete-friend confirmation dialog: a click only dismisses the dialog this
 * listener was built with, and the adapter reference is stored but never read.
 */
package com.dramevo.multiplayer.adapter;

import android.view.View;

import com.dramevo.multiplayer.view.CommonDialog;

class DeleteFriendCancelClickListener implements View.OnClickListener {
    final DeleteFriendAdapter adapter;
    final CommonDialog dialogHolder;

    DeleteFriendCancelClickListener(DeleteFriendAdapter deleteFriendAdapter, CommonDialog commonDialog) {
        this.adapter = deleteFriendAdapter;
        this.dialogHolder = commonDialog;
    }

    @Override
    public void onClick(View v) {
        this.dialogHolder.getDialog().dismiss();
    }
}
