/*
 * Handles the answer to claiming a task reward in TaskFragment. On success it stores the returned
 * task data, copies the new level and growth into AccountCenter, saves the account locally and
 * refreshes the task list. On failure it shows a toast and re-enables the button that sent the
 * claim.
 */
package com.dramevo.multiplayer.fragment;

import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.models.TaskDone;
import com.dramevo.multiplayer.util.CommonUtil;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.nehtener.minemultiplayer.R;

class TaskReceiveCallback implements ApiCallback<TaskDone> {

    final TaskFragment taskFragment;
    /**
     * Picks the button to re-enable on failure: 1 is sign-in, 2 create-server, 3 online-hour and 4
     * play-game; any other value enables none.
     */
    final int buttonIndex;

    TaskReceiveCallback(TaskFragment taskFragment, int buttonIndex) {
        this.taskFragment = taskFragment;
        this.buttonIndex = buttonIndex;
    }

    @Override
    public void onSuccess(TaskDone t) {
        this.onTaskDone(t);
    }

    public void onTaskDone(TaskDone taskDone) {
        taskFragment.taskData = taskDone;
        CommonUtil.showToastText(taskFragment.context, taskFragment.context.getString(R.string.receiveSuccessful));

        AccountCenter.NewInstance().setLevel(taskDone.getLevel());
        AccountCenter.NewInstance().setGrowth(taskDone.getGrowth());
        // Saving after both setters keeps the stored account in step with the new level and growth
        // before the list is redrawn.
        AccountCenter.saveUserInfo(taskFragment.context);
        taskFragment.refreshTasks();
    }

    @Override
    public void onError(String errorMessage) {
        CommonUtil.showToastText(taskFragment.context, taskFragment.context.getString(R.string.receiveFailure));
        switch (buttonIndex) {
            case 1:
                taskFragment.signInButton.setEnabled(true); break;
            case 2:
                taskFragment.createServerButton.setEnabled(true); break;
            case 3:
                taskFragment.onlineHourButton.setEnabled(true); break;
            case 4:
                taskFragment.playGameButton.setEnabled(true); break;
        }
    }
}
