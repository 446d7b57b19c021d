/*
 * Holds a growth-progress snapshot: level, growth total, current and next increment values, and a
 * map from integer task keys to integer values, all set and read through plain accessors.
 */
package com.dramevo.multiplayer.data.entity;

import java.util.HashMap;

public class TimeTask {
    private int level;
    private int growth;
    private int incValue;
    private HashMap<Integer, Integer> tasks;
    private int nextIncValue;

    public int getGrowth() {
        return growth;
    }

    public int getIncValue() {
        return incValue;
    }

    public int getLevel() {
        return level;
    }

    public int getNextIncValue() {
        return nextIncValue;
    }

    /**
     * Returns the stored map itself, so a caller's changes show in this object; it is null until
     * setTasks runs.
     */
    public HashMap<Integer, Integer> getTasks() {
        return tasks;
    }

    public void setGrowth(int growth) {
        this.growth = growth;
    }

    public void setIncValue(int incValue) {
        this.incValue = incValue;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setNextIncValue(int nextIncValue) {
        this.nextIncValue = nextIncValue;
    }

    public void setTasks(HashMap<Integer, Integer> tasks) {
        this.tasks = tasks;
    }
}
