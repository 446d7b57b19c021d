/*
 * Carries the user and game details for a share: a numeric id, picture URL, nickname, an int sex
 * code, and game version, map size and game mode held as text. Every field is private and is read
 * or written only through its own getter and setter, which pass the value through without checks
 * or conversion.
 */
package com.dramevo.multiplayer.data.entity;

import android.content.Context;

public class ShareUserInfo {
    private long id;
    private String picUrl;
    private String nickName;
    private int sex;
    private String gameVersion;
    /**
     * Map size and game mode are strings here, while UserRoomInfo holds them as long and int, so
     * moving values between the two needs a conversion.
     */
    private String mapSize;
    private String gameMode;

    public ShareUserInfo(Context context, String name, String modeName) {
    }

    public String getGameMode() {
        return gameMode;
    }

    public String getGameVersion() {
        return gameVersion;
    }

    public long getId() {
        return id;
    }

    public String getMapSize() {
        return mapSize;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getSex() {
        return sex;
    }

    public void setGameMode(String gameMode) {
        this.gameMode = gameMode;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMapSize(String mapSize) {
        this.mapSize = mapSize;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
