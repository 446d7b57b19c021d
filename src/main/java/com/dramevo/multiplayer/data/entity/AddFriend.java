/*
 * Carries one friend request: the sender's user id, nickname, avatar link, level and sex, the
 * request message, and whether it was accepted. It has plain getters and setters and no logic.
 */
package com.dramevo.multiplayer.data.entity;

public class AddFriend {

    /**
     * Read by isAccept() and written by setIsAccept(); it stays false until it is set.
     */
    private boolean isAccept;
    private int level;
    private String msg;
    private String nickName;
    private String picUrl;
    /**
     * Sex is an int code; SexType in this package maps 0, 1 and 2 to the girl, boy and other
     * labels and icons.
     */
    private int sex;
    /**
     * A long, like the ids in GamePlayerInfo and InvitationInfo.
     */
    private long userId;

    public int getLevel() {
        return level;
    }

    public String getMsg() {
        return msg;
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

    public long getUserId() {
        return userId;
    }

    public boolean isAccept() {
        return isAccept;
    }

    public void setIsAccept(boolean isAccept) {
        this.isAccept = isAccept;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMsg(String msg) {
        this.msg = msg;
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

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
