/*
 * Serializable model holding a growth value, a level and one DailyTask. That DailyTask in turn
 * nests a date and its list of Tasks.
 */
package com.dramevo.multiplayer.models;

import java.io.Serializable;

public class TaskDone implements Serializable {
    private long growth;
    private int level;
    /**
     * Named tasks but typed as a single DailyTask, not a list.
     */
    private DailyTask tasks;

    public long getGrowth() {
        return growth;
    }

    public int getLevel() {
        return level;
    }

    public DailyTask getTasks() {
        return tasks;
    }

    public void setGrowth(long growth) {
        this.growth = growth;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setTasks(DailyTask tasks) {
        this.tasks = tasks;
    }
}
