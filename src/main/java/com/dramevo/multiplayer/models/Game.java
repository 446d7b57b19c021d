/*
 * Serializable model of one game. Each field is bound to a JSON key through Gson's SerializedName,
 * so the Java field names can differ from the keys on the wire. Getters and setters only read and
 * write those fields and apply no checks.
 */
package com.dramevo.multiplayer.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Game implements Serializable {
    @SerializedName("areaId")
    private int areaId;
    @SerializedName("createTime")
    private long createTime;
    @SerializedName("engineVer")
    private String engineVer;
    /**
     * JSON key id maps to gameId, which is a String even though hostId is a long.
     */
    @SerializedName("id")
    private String gameId;
    /**
     * JSON key name maps to gameName.
     */
    @SerializedName("name")
    private String gameName;
    /**
     * JSON key type maps to the int gameType.
     */
    @SerializedName("type")
    private int gameType;
    @SerializedName("hostId")
    private long hostId;
    @SerializedName("maxUser")
    private int maxUser;
    @SerializedName("netType")
    private int netType;
    @SerializedName("ping")
    private int ping;
    /**
     * JSON isPrivate is held as an int rather than a boolean. It is read through getPri and
     * written through setPri.
     */
    @SerializedName("isPrivate")
    private int pri;
    /**
     * size and createTime are longs, so values beyond the int range still fit.
     */
    @SerializedName("size")
    private long size;
    @SerializedName("version")
    private String version;

    public int getAreaId() {
        return this.areaId;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public String getEngineVer() {
        return this.engineVer;
    }

    public String getGameId() {
        return this.gameId;
    }

    public String getGameName() {
        return this.gameName;
    }

    public int getGameType() {
        return this.gameType;
    }

    public long getHostId() {
        return this.hostId;
    }

    public int getMaxUser() {
        return this.maxUser;
    }

    public int getNetType() {
        return this.netType;
    }

    public int getPing() {
        return this.ping;
    }

    public int getPri() {
        return this.pri;
    }

    public long getSize() {
        return this.size;
    }

    public String getVersion() {
        return this.version;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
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

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    public void setHostId(long hostId) {
        this.hostId = hostId;
    }

    public void setMaxUser(int maxUser) {
        this.maxUser = maxUser;
    }

    public void setNetType(int netType) {
        this.netType = netType;
    }

    public void setPing(int ping) {
        this.ping = ping;
    }

    public void setPri(int pri) {
        this.pri = pri;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
