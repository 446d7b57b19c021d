/*
 * Serializable model pairing a date string with a list of Tasks entries. setTasks stores the list
 * reference it is given without copying it.
 */
package com.dramevo.multiplayer.models;

import java.io.Serializable;
import java.util.List;

public class DailyTask implements Serializable{
    private String date;
    private List<Tasks> tasks;

    public String getDate() {
        return date;
    }

    public List<Tasks> getTasks() {
        return tasks;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTasks(List<Tasks> tasks) {
        this.tasks = tasks;
    }
}
