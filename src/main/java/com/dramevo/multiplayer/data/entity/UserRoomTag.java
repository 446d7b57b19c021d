/*
 * Pairs a room id with an int online state, the two room fields that UserInfo and UserRoomInfo
 * also carry.
 */
package com.dramevo.multiplayer.data.entity;

public class UserRoomTag {
    public int getIsOnline() {
        return isOnline;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    private int isOnline;
    private int roomId;
}
