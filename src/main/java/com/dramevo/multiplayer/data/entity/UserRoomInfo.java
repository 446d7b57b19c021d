/*
 * Describes a user's room: owner id, nickname, avatar and level, plus game mode and network type
 * codes, map size, game version, room name, room id, online state, ping and a numeric room
 * password. Each getter and setter passes its field through unchanged, and the fields, declared
 * after the accessors, hold zero or null until set.
 */
package com.dramevo.multiplayer.data.entity;

public class UserRoomInfo {
    public int getGameMode() {
        return gameMode;
    }

    public int getIsOnline() {
        return isOnline;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Map size is a long here, while ShareUserInfo keeps it as text, so a value passed between
     * them must be converted.
     */
    public long getMapSize() {
        return mapSize;
    }

    public int getNetType() {
        return netType;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public long getPing() {
        return ping;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public long getRoomPassword() {
        return roomPassword;
    }

    public long getUserId() {
        return userId;
    }

    public String getVersion() {
        return version;
    }

    public void setGameMode(int gameMode) {
        this.gameMode = gameMode;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMapSize(long mapSize) {
        this.mapSize = mapSize;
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

    public void setPing(long ping) {
        this.ping = ping;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setRoomPassword(long roomPassword) {
        this.roomPassword = roomPassword;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * userId, nickName, picUrl, level, roomId, isOnline, ping and roomPassword have the same types
     * as the matching fields in UserInfo.
     */
    private long userId;
    private String nickName;
    private String picUrl;
    private int level;
    private int gameMode;
    private int netType;
    private long mapSize;
    private String version;
    private String roomName;
    private int roomId;
    private int isOnline;
    private long ping;
    private long roomPassword;
}
