/*
 * Serializable flat record that joins a user's profile fields with the fields of one game. The
 * user side covers nickname, picture URL, sex, level and the friend and online flags. The game
 * side covers id, name, type, area, network type, ping, privacy, size and version. Unlike Game it
 * has no SerializedName annotations, so Gson's default mapping would match JSON keys to these Java
 * field names.
 */
package com.dramevo.multiplayer.models;

import java.io.Serializable;

public class Search implements Serializable {
    private int areaId;
    /**
     * A String, the same type Game uses for its id.
     */
    private String gameId;
    private String gameName;
    private int gameType;
    private boolean isFriend;
    private boolean isOnline;
    /**
     * An int rather than a boolean, read through getIsPrivate, while isFriend and isOnline are
     * booleans read through isFriend() and isOnline().
     */
    private int isPrivate;
    private int level;
    private int netType;
    private String nickName;
    private String picUrl;
    private int ping;
    private int sex;
    private long size;
    private long userId;
    private String version;

    /**
     * Explicit no-arg constructor. Every field starts at its Java default: 0, false or null.
     */
    public Search() {
    }

    public int getAreaId() {
        return this.areaId;
    }

    public String getGameId() {
        return this.gameId;
    }

    public String getGameName() {
        return this.gameName;
    }

    public int getGameType() {
        return this.gameType;
    }

    public int getIsPrivate() {
        return this.isPrivate;
    }

    public int getLevel() {
        return this.level;
    }

    public int getNetType() {
        return this.netType;
    }

    public String getNickName() {
        return this.nickName;
    }

    public String getPicUrl() {
        return this.picUrl;
    }

    public int getPing() {
        return this.ping;
    }

    public int getSex() {
        return this.sex;
    }

    public long getSize() {
        return this.size;
    }

    public long getUserId() {
        return this.userId;
    }

    public String getVersion() {
        return this.version;
    }

    public boolean isFriend() {
        return this.isFriend;
    }

    public boolean isOnline() {
        return this.isOnline;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    public void setIsFriend(boolean isFriend) {
        this.isFriend = isFriend;
    }

    public void setIsOnline(boolean isOnline) {
        this.isOnline = isOnline;
    }

    public void setIsPrivate(int isPrivate) {
        this.isPrivate = isPrivate;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setNetType(int netType) {
        this.netType = netType;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setPing(int ping) {
        this.ping = ping;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
