/*
 * Serializable data holder describing a user: profile text, picture URL, sex, level, status, user
 * id, an attached Game and three relation flags. Each field has a plain getter and setter with no
 * checks.
 */
package com.dramevo.multiplayer.models;

import java.io.Serializable;

public class Friend implements Serializable {
    private String details;
    /**
     * Holds a whole Game object, which is also Serializable, so serializing a Friend includes the
     * game as well.
     */
    private Game game;
    /**
     * The int fields level, sex and status read 0 until they are set.
     */
    private int level;
    private String nickName;
    private String picUrl;
    private int sex;
    private int status;
    private long userId;
    private boolean follow;
    /**
     * follow, black and isFriend are false until their setters are called.
     */
    private boolean black;
    private boolean isFriend;

    public String getDetails() {
        return details;
    }

    public Game getGame() {
        return game;
    }

    public int getLevel() {
        return level;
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

    public int getStatus() {
        return status;
    }

    public long getUserId() {
        return userId;
    }

    public boolean isBlack() {
        return black;
    }

    public boolean isFollow() {
        return follow;
    }

    public boolean isFriend() {
        return isFriend;
    }

    public void setBlack(boolean black) {
        this.black = black;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public void setGame(Game game) {
        this.game = game;
    }

    /**
     * Named after the field isFriend, whereas the getter for that field is isFriend() itself.
     */
    public void setIsFriend(boolean isFriend) {
        this.isFriend = isFriend;
    }

    public void setLevel(int level) {
        this.level = level;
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

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
