/*
 * Delete action on a friend row: a click hands the adapter, the friend and the holder's position
 * to DeleteFriendAdapter.showDeleteConfirm.
 */
package com.dramevo.multiplayer.adapter;

import android.view.View;

import com.dramevo.multiplayer.models.Friend;

class DeleteFriendClickListener implements View.OnClickListener {
    final DeleteFriendAdapter adapter;
    final Friend friend;
    final CommonViewHolder loadingDialogHolder;

    DeleteFriendClickListener(DeleteFriendAdapter deleteFriendAdapter, Friend friend, CommonViewHolder viewHolder2) {
        this.adapter = deleteFriendAdapter;
        this.friend = friend;
        this.loadingDialogHolder = viewHolder2;
    }

    @Override
    public void onClick(View v) {
        // The position is read from the holder at click time, not at construction, so it is
        // whatever row the holder is bound to when tapped.
        DeleteFriendAdapter.showDeleteConfirm(this.adapter, this.friend, this.loadingDialogHolder.getPosition());
    }
}
