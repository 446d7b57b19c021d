/*
 * Serializable model of a user's profile. It holds identity and contact fields, counts of fans,
 * follows and friends, a list of TypeCount entries, level and growth, an average game time and
 * three relation flags. Fields have plain getters and setters. Unlike Friend, the relation flags
 * are read through getIsFollow, getIsFriend and getIsBlack rather than isX names.
 */
package com.dramevo.multiplayer.models;

import java.io.Serializable;
import java.util.List;

public class UserInfo implements Serializable {
    private String birthday;
    private String details;
    private String deviceToken;
    private String email;
    private int fansCount;
    private int followCount;
    private int friendCount;
    /**
     * setGameTypes stores the reference it is given and getGameTypes returns that same reference,
     * so callers share the list.
     */
    private List<TypeCount> gameTypes;
    private String nickName;
    private String picUrl;
    private int sex;
    /**
     * A long, the same type Friend and Relation use for userId.
     */
    private long userId;
    private int level = 0;//用户等级
    private long growth = 0;//用户成长值
    /**
     * The three flags are set to false explicitly, which is already the Java default. A UserInfo
     * built without them reads as not followed, not a friend and not blocked.
     */
    private boolean isFollow = false;
    private boolean isFriend = false;
    private boolean isBlack = false;
    /**
     * Starts at 0, and like level and growth it is set only through its setter.
     */
    private long gameTimeAvg = 0;

    /**
     * No-arg constructor that leaves the strings and gameTypes null and the counts at 0.
     */
    public UserInfo() {
    }

    public String getBirthday() {
        return this.birthday;
    }

    public String getDetails() {
        return this.details;
    }

    public String getDeviceToken() {
        return this.deviceToken;
    }

    public String getEmail() {
        return this.email;
    }

    public int getFansCount() {
        return this.fansCount;
    }

    public int getFollowCount() {
        return this.followCount;
    }

    public int getFriendCount() {
        return this.friendCount;
    }

    public long getGameTimeAvg() {
        return gameTimeAvg;
    }

    public List<TypeCount> getGameTypes() {
        return this.gameTypes;
    }

    public long getGrowth() {
        return this.growth;
    }

    public boolean getIsBlack() {
        return this.isBlack;
    }

    public boolean getIsFollow() {
        return this.isFollow;
    }

    public boolean getIsFriend() {
        return this.isFriend;
    }

    public int getLevel() {
        return this.level;
    }

    public String getNickName() {
        return this.nickName;
    }

    public String getPicUrl() {
        return this.picUrl;
    }

    public int getSex() {
        return this.sex;
    }

    public long getUserId() {
        return this.userId;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public void setFriendCount(int friendCount) {
        this.friendCount = friendCount;
    }

    public void setGameTimeAvg(long gameTimeAvg) {
        this.gameTimeAvg = gameTimeAvg;
    }

    public void setGameTypes(List<TypeCount> gameTypes) {
        this.gameTypes = gameTypes;
    }

    public void setGrowth(long growth) {
        this.growth = growth;
    }

    public void setIsBlack(boolean isBlack) {
        this.isBlack = isBlack;
    }

    public void setIsFollow(boolean isFollow) {
        this.isFollow = isFollow;
    }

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

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
