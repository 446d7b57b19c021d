/*
 * Serializable model of one task entry: an int type plus the two flags achive and got. The flags
 * are read through isAchive and isGot and stay false until they are set.
 */
package com.dramevo.multiplayer.models;

import java.io.Serializable;

public class Tasks implements Serializable {
    private boolean achive;
    private boolean got;
    private int type;

    public int getType() {
        return type;
    }

    public boolean isAchive() {
        return achive;
    }

    public boolean isGot() {
        return got;
    }

    public void setAchive(boolean achive) {
        this.achive = achive;
    }

    public void setGot(boolean got) {
        this.got = got;
    }

    public void setType(int type) {
        this.type = type;
    }
}
