/*
 * Assembles the payload of a game invitation: the game mode and map size from the caller, plus the
 * sender's id, nickname, avatar, sex and the game version. One constructor reads the sender from
 * AccountCenter.NewInstance() and the other from a UserInfo that is passed in. Both apply the same
 * rules to sex, avatar and version.
 */
package com.dramevo.multiplayer.data.entity;

import android.content.Context;

import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.util.GameVersionUtil;

public class InvitationInfo {

    private String gameVersion;
    private String gameMode;
    private String mapSize;
    private long id;
    private int sex;
    private String nickName;
    private String picUrl;

    public InvitationInfo(Context context, String gameMode, String mapSize){
        this.gameMode = gameMode;
        this.mapSize = mapSize;
        // Sex code 2 is sent as 1. Codes 0, 1 and any other value pass through unchanged.
        this.sex = AccountCenter.NewInstance().getSex() == 2 ? 1 : AccountCenter.NewInstance().getSex();
        this.id = AccountCenter.NewInstance().getUserId();
        // A null avatar link is replaced with a fixed default logo link. An empty string is kept
        // as it is.
        this.picUrl = AccountCenter.NewInstance().getPicUrl() == null ? "http://cdn.example/logo/new_ic_launcher.png" : AccountCenter.NewInstance().getPicUrl();
        // The version text gets a "v " prefix in front of the value from
        // GameVersionUtil.getVersionWithoutBuild.
        this.gameVersion = "v " + GameVersionUtil.getVersionWithoutBuild(context);
        this.nickName = AccountCenter.NewInstance().getNickName();
    }

    /**
     * Same field rules as the other constructor, but the sender comes from userInfo. Its getters
     * are called directly, so userInfo must be non-null.
     */
    public InvitationInfo(Context context, String gameMode, String mapSize, com.dramevo.multiplayer.models.UserInfo userInfo){
        this.gameMode = gameMode;
        this.mapSize = mapSize;
        this.sex = userInfo.getSex() == 2 ? 1 : userInfo.getSex();
        this.id = userInfo.getUserId();
        this.picUrl = userInfo.getPicUrl() == null ? "http://cdn.example/logo/new_ic_launcher.png" : userInfo.getPicUrl();
        this.gameVersion = "v " + GameVersionUtil.getVersionWithoutBuild(context);
        this.nickName = userInfo.getNickName();
    }

    public String getGameMode() {
        return gameMode;
    }

    public String getGameVersion() {
        return gameVersion;
    }

    public long getId() {
        return id;
    }

    public String getMapSize() {
        return mapSize;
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

    public void setGameMode(String gameMode) {
        this.gameMode = gameMode;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMapSize(String mapSize) {
        this.mapSize = mapSize;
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
}
