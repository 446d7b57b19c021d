/*
 * Mutable record of one row of the HISTORY_INTO table. HistoryIntoDao builds it from a cursor
 * through the all-field constructor or refills it through the setters. It reads it back through
 * the getters when binding a statement. Every field is a boxed type or String, so each can hold
 * null; a null is stored as SQL NULL and read back as null. The class is Serializable, so an
 * instance can also be passed whole through Java serialization.
 */
package com.dramevo.multiplayer.data.sqlite;

import java.io.Serializable;

public class HistoryInto implements Serializable {

    /**
     * Primary key, mapped to the _id column. It stays null on a new object until HistoryIntoDao
     * inserts it and copies the SQLite row id in through setId.
     */
    private Long id;
    private Long userId;
    private Long joinTime;
    private Integer sex;
    private Integer level;
    private Integer status;
    /**
     * Kept as an Integer and written as-is, unlike the three Boolean flags below, which the DAO
     * converts to 1 or 0.
     */
    private Integer isOnline;
    private String picUrl;
    private String nickName;
    /**
     * Stored in an INTEGER column as 1 or 0. On reading, any nonzero value becomes true and SQL
     * NULL becomes null.
     */
    private Boolean isBlack;
    private Boolean isFriend;
    private Boolean isFollow;
    private String gameId;
    private String gameName;
    private String version;
    private String engineVer;
    private String gameUserName;
    private Long size;
    private Long gameUserId;
    private Integer ping;
    private Integer areaId;
    private Integer netType;
    private Integer gameType;
    private Integer isPrivate;

    /**
     * Leaves every field null; HistoryIntoDao's in-place readEntity fills such an instance through
     * the setters.
     */
    public HistoryInto() {
    }

    /**
     * Sets only the key, so every other field stays null.
     */
    public HistoryInto(Long id) {
        this.id = id;
    }

    /**
     * Parameter order follows the column order 0 to 23 of HistoryIntoDao.Properties, which
     * readEntity relies on when it passes cursor values positionally. Many neighbouring parameters
     * share a type, so swapping two would still compile.
     */
    public HistoryInto(Long id, Long userId, Long joinTime, Integer sex, Integer level, Integer status, Integer isOnline, String picUrl, String nickName, Boolean isBlack, Boolean isFriend, Boolean isFollow, String gameId, String gameName, String version, String engineVer, String gameUserName, Long size, Long gameUserId, Integer ping, Integer areaId, Integer netType, Integer gameType,Integer isPrivate) {
        this.id = id;
        this.userId = userId;
        this.joinTime = joinTime;
        this.sex = sex;
        this.level = level;
        this.status = status;
        this.isOnline = isOnline;
        this.picUrl = picUrl;
        this.nickName = nickName;
        this.isBlack = isBlack;
        this.isFriend = isFriend;
        this.isFollow = isFollow;
        this.gameId = gameId;
        this.gameName = gameName;
        this.version = version;
        this.engineVer = engineVer;
        this.gameUserName = gameUserName;
        this.size = size;
        this.gameUserId = gameUserId;
        this.ping = ping;
        this.areaId = areaId;
        this.netType = netType;
        this.gameType = gameType;
        this.isPrivate = isPrivate;
    }

    public Integer getAreaId() {
        return areaId;
    }

    public String getEngineVer() {
        return engineVer;
    }

    public String getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public Integer getGameType() {
        return gameType;
    }

    public Long getGameUserId() {
        return gameUserId;
    }

    public String getGameUserName() {
        return gameUserName;
    }

    public Long getId() {
        return id;
    }

    /**
     * May return null as well as true or false, so a caller that unboxes it needs a null check
     * first.
     */
    public Boolean getIsBlack() {
        return isBlack;
    }

    public Boolean getIsFollow() {
        return isFollow;
    }

    public Boolean getIsFriend() {
        return isFriend;
    }

    public Integer getIsOnline() {
        return isOnline;
    }

    public Integer getIsPrivate() {
        return isPrivate;
    }

    public Long getJoinTime() {
        return joinTime;
    }

    public Integer getLevel() {
        return level;
    }

    public Integer getNetType() {
        return netType;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public Integer getPing() {
        return ping;
    }

    public Integer getSex() {
        return sex;
    }

    public Long getSize() {
        return size;
    }

    public Integer getStatus() {
        return status;
    }

    public Long getUserId() {
        return userId;
    }

    public String getVersion() {
        return version;
    }

    public void setAreaId(Integer areaId) {
        this.areaId = areaId;
    }

    public void setEngineVer(String engineVer) {
        this.engineVer = engineVer;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setGameType(Integer gameType) {
        this.gameType = gameType;
    }

    public void setGameUserId(Long gameUserId) {
        this.gameUserId = gameUserId;
    }

    public void setGameUserName(String gameUserName) {
        this.gameUserName = gameUserName;
    }

    /**
     * Also called by HistoryIntoDao after an insert, with the row id that SQLite assigned.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public void setIsBlack(Boolean isBlack) {
        this.isBlack = isBlack;
    }

    public void setIsFollow(Boolean isFollow) {
        this.isFollow = isFollow;
    }

    public void setIsFriend(Boolean isFriend) {
        this.isFriend = isFriend;
    }

    public void setIsOnline(Integer isOnline) {
        this.isOnline = isOnline;
    }

    public void setIsPrivate(Integer isPrivate) {
        this.isPrivate = isPrivate;
    }

    public void setJoinTime(Long joinTime) {
        this.joinTime = joinTime;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public void setNetType(Integer netType) {
        this.netType = netType;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setPing(Integer ping) {
        this.ping = ping;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
