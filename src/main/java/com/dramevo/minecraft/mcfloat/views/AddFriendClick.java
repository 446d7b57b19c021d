package com.dramevo.minecraft.mcfloat.views;

import android.os.AsyncTask;
import android.view.View;

import com.dramevo.multiplayer.data.loader.RelationManageTask;

/**
 * Sends the room owner a friend request; the button stays off while it runs.
 */
class AddFriendClick implements View.OnClickListener {
    final FloatPlayerListView owner;
    final long userId;

    AddFriendClick(FloatPlayerListView owner, long userId) {
        this.owner = owner;
        this.userId = userId;
    }

    @Override
    public void onClick(View v) {
        // Disabled before the task starts so a second tap cannot send a second request; the
        // callback decides what follows.
        owner.addFriendButton.setEnabled(false);
        // Runs on the thread pool, so it does not wait behind other tasks on the serial executor.
        new RelationManageTask(owner.context, 0, userId, new FloatDataCallback(this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
