package com.dramevo.multiplayer.data.entity;

/**
 * A friend who may be invited into the current room. Status 0 is free to invite, 1 is in a game
 * and 2 is offline; isSend tells that an invitation was already sent.
 */
public class FloatInvite {
    /**
     * Only isSend can change after construction; the other fields have no setters.
     */
    private long userId;
    private String nickName;
    private int status;
    private boolean isSend;

    public long getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public int getStatus() {
        return status;
    }

    public boolean isSend() {
        return isSend;
    }

    /**
     * Setting this only changes the local object; it sends nothing.
     */
    public void setIsSend(boolean isSend) {
        this.isSend = isSend;
    }
}
