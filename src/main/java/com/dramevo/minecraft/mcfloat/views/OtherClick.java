package com.dramevo.minecraft.mcfloat.views;

import android.os.AsyncTask;
import android.view.View;

import com.dramevo.multiplayer.data.loader.RelationManageTask;

/**
 * Follows the room owner; the button stays off while it runs.
 */
class OtherClick implements View.OnClickListener {
    final FloatPlayerListView playerListView;
    final long userId;

    OtherClick(FloatPlayerListView playerListView, long userId) {
        this.playerListView = playerListView;
        this.userId = userId;
    }

    @Override
    public void onClick(View v) {
        // Turned off before the task starts, so a second tap cannot send a second follow request
        // while the first runs.
        playerListView.otherButton.setEnabled(false);
        // THREAD_POOL_EXECUTOR keeps the task from queuing behind other AsyncTasks, which
        // execute() would run one at a time.
        new RelationManageTask(playerListView.context, 2, userId, new FloatPlayerListCallback(this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
