/*
 * Holds one location row for a list: an id and name, the address and ping as text, the rooms at
 * that location as RoomDb records, and a selection flag. The room list is kept by reference, so
 * later changes to the list that was passed in show through getRoomInfo.
 */
package com.dramevo.multiplayer.data.entity;

import com.dramevo.multiplayer.data.sqlite.RoomDb;

import java.util.List;

public class LocalItem {

    /**
     * A boxed Long, so an id that was never set reads as null rather than 0.
     */
    private Long locId;
    private String locName;
    private List<RoomDb> roomInfo;
    /**
     * The ping is kept as text, not as a number, so callers must parse it themselves.
     */
    private String ping;
    private String ip;
    private boolean isSelected;

    public String getIp() {
        return ip;
    }

    public Long getLocId() {
        return locId;
    }

    public String getLocName() {
        return locName;
    }

    public String getPing() {
        return ping;
    }

    public List<RoomDb> getRoomInfo() {
        return roomInfo;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setLocId(Long locId) {
        this.locId = locId;
    }

    public void setLocName(String locName) {
        this.locName = locName;
    }

    public void setPing(String ping) {
        this.ping = ping;
    }

    public void setRoomInfo(List<RoomDb> roomInfo) {
        this.roomInfo = roomInfo;
    }
}
