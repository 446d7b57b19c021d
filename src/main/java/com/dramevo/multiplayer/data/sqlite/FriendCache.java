/*
 * Holds one cached FRIEND_CACHE row as plain mutable state: 27 boxed fields, each with a getter
 * and a setter, and no logic beyond storing and returning values. FriendCacheDao builds instances
 * in two ways when reading rows: through the all-field constructor, or through the setters when
 * refreshing an existing object. It reads the values back through the getters when binding an
 * insert or update. Every field is a wrapper type, so null stands for an absent value and is
 * written as SQL NULL. Implementing Serializable lets whole instances pass through Java
 * serialization.
 */
package com.dramevo.multiplayer.data.sqlite;

import java.io.Serializable;

public class FriendCache implements Serializable{
    /**
     * Primary key, mapped to the _id column. It may be null on a new object;
     * FriendCacheDao.updateKeyAfterInsert fills it with the row id after an insert.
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
     * These three flags are nullable Boolean, so each has three states. FriendCacheDao stores true
     * as 1, false as 0 and null as NULL, and reads any nonzero value back as true.
     */
    private Boolean isBlack;
    private Boolean isFollow;
    private Boolean isFriend;
    private Integer fansCount;//粉丝数量
    private Integer followCount;//关注数量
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
     * Leaves every field null, including id, so an object built here and then inserted gets its
     * key written back from the database row id.
     */
    public FriendCache() {
    }

    /**
     * Sets only the key and leaves the other 26 fields null; getKey in FriendCacheDao reads only
     * this field.
     */
    public FriendCache(Long id) {
        this.id = id;
    }

    /**
     * Parameter order follows column indices 0 to 26 in FriendCacheDao, because its readEntity
     * passes cursor values to this constructor by position. Many neighbours share a type, so
     * swapping, for example, userId and growth (both Long) would still compile and silently store
     * each value in the other field.
     */
    public FriendCache(Long id, Long userId, Long growth, String picUrl, String details, String nickName, Integer sex,
                       Integer level, Integer status, Boolean isBlack, Boolean isFollow, Boolean isFriend,
                       Integer fansCount, Integer followCount, String gameId, String gameName, String version,
                       String engineVer, Long size, Long hostId, Long createTime, Integer pri, Integer ping,
                       Integer areaId, Integer netType, Integer maxUser, Integer gameType) {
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

    public Long getId() {
        return id;
    }

    /**
     * Returns the wrapper, which may be null. Unboxing it directly, as in if (cache.getIsBlack()),
     * throws NullPointerException for a row whose IS_BLACK column is NULL.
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
     * FriendCacheDao.updateKeyAfterInsert also calls this with the new row id, so after an insert
     * the object carries the key its row was stored under.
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

    /**
     * No range check is made here or in the other setters. Any Integer, including null, is kept as
     * given and written unchanged by FriendCacheDao.bindValues.
     */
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
