/*
 * Holds one room as Gson builds it from the hall's JSON; Serializable lets a room go into an
 * Intent or Bundle. Only netType, ping, curGuest and suspend have setters, so those are the values
 * that can change after parsing.
 */
package com.sandboxol.game.entity;

import java.io.Serializable;

/**
 * A room on the game service, as the room list and the create and enter replies carry it.
 */
public class GameData implements Serializable {
    /**
     * Field names are the JSON keys; a renamed field stays at its default after parsing.
     */
    private String id;
    private String name;
    private long hostId;
    private String picUrl;
    private int level;
    private String gameVersion;
    private int gameType;
    private int netType;
    private int pri;
    /**
     * mapSize is a long here, though CreateGameParam sends it as an int.
     */
    private long mapSize;
    private int ping;
    private int maxGuest;
    private int curGuest;
    private int noVisitor;
    private boolean suspend;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getHostId() {
        return hostId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getLevel() {
        return level;
    }

    public String getGameVersion() {
        return gameVersion;
    }

    public int getGameType() {
        return gameType;
    }

    public int getNetType() {
        return netType;
    }

    public void setNetType(int netType) {
        this.netType = netType;
    }

    public int getPri() {
        return pri;
    }

    public long getMapSize() {
        return mapSize;
    }

    public int getPing() {
        return ping;
    }

    /**
     * ping, curGuest and suspend match the three fields of GameStatus, so a listed room can take a
     * pushed status through these setters.
     */
    public void setPing(int ping) {
        this.ping = ping;
    }

    public int getMaxGuest() {
        return maxGuest;
    }

    public int getCurGuest() {
        return curGuest;
    }

    public void setCurGuest(int curGuest) {
        this.curGuest = curGuest;
    }

    public int getNoVisitor() {
        return noVisitor;
    }

    public void setSuspend(boolean suspend) {
        this.suspend = suspend;
    }
}
