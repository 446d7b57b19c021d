/*
 * Describes one player as the relay and the game service send it: SerializedName maps short JSON
 * keys onto readable field names, and two flags record whether the player is a follower or a
 * friend.
 */
package com.sandboxol.game.entity;

import com.google.gson.annotations.SerializedName;

/**
 * A player in a room, under the JSON names the relay and the game service use.
 */
public class UserData {
    /**
     * Gson uses the annotated key, not the field name, so the Java names can change but each key
     * must stay as sent.
     */
    @SerializedName("id")
    private long userId;
    @SerializedName("name")
    private String nickName;
    @SerializedName("pic")
    private String picUrl;
    @SerializedName("rid")
    private long rId;
    @SerializedName("rname")
    private String roleName;
    @SerializedName("lev")
    private int level;
    @SerializedName("exp")
    private long exp;
    @SerializedName("vst")
    private int visitor;
    /**
     * Without annotations these two use their own names as keys; when absent from the JSON they
     * stay false until the setters mark them.
     */
    private boolean isFollower;
    private boolean isFriend;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    /**
     * The accessors keep the rId spelling, so they read getrId and setrId.
     */
    public long getrId() {
        return rId;
    }

    public void setrId(long rId) {
        this.rId = rId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setExp(long exp) {
        this.exp = exp;
    }

    public int getVisitor() {
        return visitor;
    }

    public boolean isFollower() {
        return isFollower;
    }

    public void setIsFollower(boolean isFollower) {
        this.isFollower = isFollower;
    }

    public boolean isFriend() {
        return isFriend;
    }

    public void setIsFriend(boolean isFriend) {
        this.isFriend = isFriend;
    }
}
