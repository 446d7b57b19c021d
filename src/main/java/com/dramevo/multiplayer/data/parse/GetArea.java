/*
 * Bean for one area: a locId, a name, an ip string and the RoomDb rows listed under it; ServerList
 * holds a list of these.
 */
package com.dramevo.multiplayer.data.parse;

import com.dramevo.multiplayer.data.sqlite.RoomDb;

import java.util.List;

/**
 * @Description 地区实体
 */
public class GetArea {
    /**
     * Boxed Long, so it reads null when unset rather than 0.
     */
    private Long locId;
    private String locName;
    private String ip;
    private List<RoomDb> roomInfo;

    public String getIp() {
        return ip;
    }

    public Long getLocId() {
        return locId;
    }

    public String getLocName() {
        return locName;
    }

    public List<RoomDb> getRoomInfo() {
        return roomInfo;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setLocId(Long locId) {
        this.locId = locId;
    }

    public void setLocName(String locName) {
        this.locName = locName;
    }

    public void setRoomInfo(List<RoomDb> roomInfo) {
        this.roomInfo = roomInfo;
    }
}
