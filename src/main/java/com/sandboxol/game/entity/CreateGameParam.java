/*
 * Carries a room-creation request as plain fields with setters only; GameApi.createGame turns it
 * into the JSON body with Gson, so the field names are the keys the service reads.
 */
package com.sandboxol.game.entity;

import java.util.List;

/**
 * The room a host asks the game service to open; sent as JSON.
 */
public class CreateGameParam {
    /**
     * Renaming any field changes its JSON key; String and List fields left null are dropped by
     * Gson's default, while unset ints go out as 0.
     */
    private String roomName;
    private String gameVersion;
    private int gameType;
    private int maxGuest;
    private int mapSize;
    private String password;
    private int hostExp;
    private int hostLevel;
    private String hostNickName;
    private String hostPicUrl;
    private String picUrl;
    /** User ids the host has blacklisted; they may not enter. */
    private List<Long> bls;
    /** 1 keeps visitors out of the room. */
    private int novst;

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    public void setMaxGuest(int maxGuest) {
        this.maxGuest = maxGuest;
    }

    public void setMapSize(int mapSize) {
        this.mapSize = mapSize;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setHostExp(int hostExp) {
        this.hostExp = hostExp;
    }

    public void setHostLevel(int hostLevel) {
        this.hostLevel = hostLevel;
    }

    public void setHostNickName(String hostNickName) {
        this.hostNickName = hostNickName;
    }

    public void setHostPicUrl(String hostPicUrl) {
        this.hostPicUrl = hostPicUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    /**
     * The list is kept by reference, so the caller's later changes to it show up in the request
     * until it is serialized.
     */
    public void setBls(List<Long> bls) {
        this.bls = bls;
    }

    public void setNovst(int novst) {
        this.novst = novst;
    }
}
