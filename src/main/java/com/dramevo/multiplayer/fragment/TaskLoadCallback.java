/*
 * Receives the task status for TaskFragment, stores it in taskData and redraws the task list
 * through refreshTasks. A failure is only logged under the "TaskFragment" tag.
 */
package com.dramevo.multiplayer.fragment;

import android.util.Log;

import com.dramevo.multiplayer.models.TaskDone;
import com.dramevo.multiplayer.webapi.ApiCallback;

class TaskLoadCallback implements ApiCallback<TaskDone> {

    final TaskFragment taskFragment;

    TaskLoadCallback(TaskFragment taskFragment) {
        this.taskFragment = taskFragment;
    }

    public void onTaskDone(TaskDone taskDone) {
        // A null result leaves the previous taskData and the shown tasks as they were.
        if (taskDone != null) {
            taskFragment.taskData = taskDone;
            taskFragment.refreshTasks();
        }
    }

    @Override
    public void onSuccess(TaskDone t) {
        this.onTaskDone(t);
    }

    @Override
    public void onError(String errorMessage) {
        Log.e("TaskFragment", errorMessage == null ? "null" : errorMessage);
    }

}
