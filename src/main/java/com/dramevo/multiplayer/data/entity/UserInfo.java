/*
 * Holds a user's profile and session data: ids, nickname, avatar, level, growth value, room
 * details, online state, birth date, token and the uid and openid pair. Apart from the nickname
 * getter, every accessor reads or writes its field unchanged.
 */
package com.dramevo.multiplayer.data.entity;

public class UserInfo {
    private long userId;
    private String nickName;
    private String labels;
    private String picUrl;
    private int level;
    private String role;
    private long growthValue;
    private String details;
    private int roomId;
    private int sex;
    private String historyInto;
    private long ping;
    private long roomPassword;
    /**
     * isOnline is an int rather than a boolean, the same type UserRoomInfo and UserRoomTag use for
     * it.
     */
    private int isOnline;
    private String dateOfBirth;
    private String token;
    private String uid;
    private String openid;

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getDetails() {
        return details;
    }

    public long getGrowthValue() {
        return growthValue;
    }

    public String getHistoryInto() {
        return historyInto;
    }

    public int getIsOnline() {
        return isOnline;
    }

    public String getLabels() {
        return labels;
    }

    public int getLevel() {
        return level;
    }

    public String getNickName() {
        // When openid is set, uid is returned in place of the nickname, so a user with openid "x"
        // and uid "abc" reads as "abc" even if nickName holds text; a set openid with a null uid
        // yields null.
        if (openid != null) {
            return uid;
        }
        return nickName;
    }

    public String getOpenid() {
        return openid;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public long getPing() {
        return ping;
    }

    public String getRole() {
        return role;
    }

    public int getRoomId() {
        return roomId;
    }

    public long getRoomPassword() {
        return roomPassword;
    }

    public int getSex() {
        return sex;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public long getUserId() {
        return userId;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setGrowthValue(long growthValue) {
        this.growthValue = growthValue;
    }

    public void setHistoryInto(String historyInto) {
        this.historyInto = historyInto;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }

    public void setLabels(String labels) {
        this.labels = labels;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * The stored nickname is kept even when openid is set, but getNickName will not return it in
     * that case.
     */
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setPing(long ping) {
        this.ping = ping;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setRoomPassword(long roomPassword) {
        this.roomPassword = roomPassword;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
