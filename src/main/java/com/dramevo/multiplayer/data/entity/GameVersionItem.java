package com.dramevo.multiplayer.data.entity;

/**
 * One entry of the game version picker.
 */
public class GameVersionItem {
    /**
     * With no setters, id stays 0 and verName null unless assigned reflectively.
     */
    private int id;
    private String verName;

    public int getId() {
        return id;
    }

    public String getVerName() {
        return verName;
    }
}
