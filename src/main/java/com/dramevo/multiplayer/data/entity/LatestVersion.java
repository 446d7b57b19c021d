/*
 * Holds details of a newer release: a version code, update text and a force-update flag. The
 * defaults are 0, empty text and not forced, so an object that was never filled never reads as a
 * forced update.
 */
package com.dramevo.multiplayer.data.entity;

public class LatestVersion {
    private int versionCode = 0;
    private String updateInfo = "";
    private boolean forceUpdate = false;

    public boolean getForceUpdate() {
        return forceUpdate;
    }

    public String getUpdateInfo() {
        return updateInfo;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setForceUpdate(boolean isForce) {
        forceUpdate = isForce;
    }

    public void setUpdateInfo(String info) {
        updateInfo = info;
    }

    public void setVersionCode(int code) {
        versionCode = code;
    }

}
