/*
 * Holds one row of the FANS table as a mutable bean whose 27 fields are all boxed types, so null
 * can mean "no value stored" for any column. FansDao builds instances through the all-fields
 * constructor, or through the setters when refilling an existing object, and reads them back
 * through the getters when binding an insert or update. No field is validated or defaulted here,
 * so every getter may return null.
 */
package com.dramevo.multiplayer.data.sqlite;

import java.io.Serializable;

public class Fans implements Serializable {
    /**
     * Primary key, held in the _id column; it stays null until the row is inserted, at which point
     * FansDao.updateKeyAfterInsert stores the new row id here.
     */
    private Long id;
    private Long userId;
    private Long growth;
    private String picUrl;
    private String details;
    private String nickName;
    private Integer sex;
    private Integer level;
    private Integer status;
    /**
     * This and the next two flags are stored as INTEGER 0 or 1 by FansDao; a null flag stays NULL
     * in the table rather than becoming false.
     */
    private Boolean isBlack;
    private Boolean isFollow;
    private Boolean isFriend;
    private Integer fansCount;
    private Integer followCount;
    private String gameId;
    private String gameName;
    private String version;
    private String engineVer;
    private Long size;
    private Long hostId;
    private Long createTime;
    private Integer pri;
    private Integer ping;
    private Integer areaId;
    private Integer netType;
    private Integer maxUser;
    private Integer gameType;

    /**
     * Every field starts as null, including id, so an object built this way has no key until one
     * is set or assigned on insert.
     */
    public Fans() {
    }

    /**
     * Sets only the key, leaving the other 26 fields null.
     */
    public Fans(Long id) {
        this.id = id;
    }

    /**
     * Parameter order must match the column order 0 to 26 in FansDao.Properties, because
     * FansDao.readEntity passes cursor values by position; swapping two same-typed parameters such
     * as sex and level would still compile but store each value in the other field.
     */
    public Fans(Long id, Long userId, Long growth, String picUrl, String details, String nickName, Integer sex, Integer level, Integer status, Boolean isBlack, Boolean isFollow, Boolean isFriend, Integer fansCount, Integer followCount, String gameId, String gameName, String version, String engineVer, Long size, Long hostId, Long createTime, Integer pri, Integer ping, Integer areaId, Integer netType, Integer maxUser, Integer gameType) {
        this.id = id;
        this.userId = userId;
        this.growth = growth;
        this.picUrl = picUrl;
        this.details = details;
        this.nickName = nickName;
        this.sex = sex;
        this.level = level;
        this.status = status;
        this.isBlack = isBlack;
        this.isFollow = isFollow;
        this.isFriend = isFriend;
        this.fansCount = fansCount;
        this.followCount = followCount;
        this.gameId = gameId;
        this.gameName = gameName;
        this.version = version;
        this.engineVer = engineVer;
        this.size = size;
        this.hostId = hostId;
        this.createTime = createTime;
        this.pri = pri;
        this.ping = ping;
        this.areaId = areaId;
        this.netType = netType;
        this.maxUser = maxUser;
        this.gameType = gameType;
    }

    public Integer getAreaId() {
        return areaId;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public String getDetails() {
        return details;
    }

    public String getEngineVer() {
        return engineVer;
    }

    /**
     * Returns the boxed value, so code that unboxes it into an int must check for null first; a
     * null here comes from a NULL column or a field that was never set.
     */
    public Integer getFansCount() {
        return fansCount;
    }

    public Integer getFollowCount() {
        return followCount;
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

    public Long getGrowth() {
        return growth;
    }

    public Long getHostId() {
        return hostId;
    }

    /**
     * Null before the first insert; FansDao.getKey returns this value as the entity's key.
     */
    public Long getId() {
        return id;
    }

    /**
     * May be null as well as true or false; using it directly in a condition unboxes it and throws
     * NullPointerException when null.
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

    public Integer getLevel() {
        return level;
    }

    public Integer getMaxUser() {
        return maxUser;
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

    public Integer getPri() {
        return pri;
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

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setEngineVer(String engineVer) {
        this.engineVer = engineVer;
    }

    public void setFansCount(Integer fansCount) {
        this.fansCount = fansCount;
    }

    public void setFollowCount(Integer followCount) {
        this.followCount = followCount;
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

    public void setGrowth(Long growth) {
        this.growth = growth;
    }

    public void setHostId(Long hostId) {
        this.hostId = hostId;
    }

    /**
     * Changing the id changes which row FansDao treats this object as, since the key is read
     * straight from this field.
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

    public void setLevel(Integer level) {
        this.level = level;
    }

    public void setMaxUser(Integer maxUser) {
        this.maxUser = maxUser;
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

    public void setPri(Integer pri) {
        this.pri = pri;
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
