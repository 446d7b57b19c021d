/*
 * Confirm button of the delete-friend dialog. It starts a RelationManageTask for the friend's user
 * id and passes the result to a DeleteFriendResultListener built around this listener. That
 * listener can reach the dialog and row position stored here.
 */
package com.dramevo.multiplayer.adapter;

import android.os.AsyncTask;
import android.view.View;

import com.dramevo.multiplayer.data.loader.RelationManageTask;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.view.CommonDialog;

class DeleteFriendConfirmClickListener implements View.OnClickListener {
    final DeleteFriendAdapter adapter;
    final CommonDialog dialogHolder;
    final Friend friend;
    final int position;

    DeleteFriendConfirmClickListener(DeleteFriendAdapter deleteFriendAdapter, Friend friend, CommonDialog commonDialog, int i) {
        this.adapter = deleteFriendAdapter;
        this.friend = friend;
        this.dialogHolder = commonDialog;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        // THREAD_POOL_EXECUTOR lets the task run alongside other AsyncTasks instead of queueing
        // behind them on the default serial executor; the value 1 is passed to the task unchanged.
        new RelationManageTask(this.adapter.mContext, 1, this.friend.getUserId(), new DeleteFriendResultListener(this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }
}
