package com.sandboxol.game.entity;

import java.util.List;

/**
 * The game service's answer to an enter request: code 1 is success (3 a wrong password or token,
 * 2 a full room, 4 no such room); then the room, the guest's relay token, the relay address and
 * the players already in the room, host first.
 */
public class EnterGameResult {
    private int code;
    private GameData gameData;
    private String guestToken;
    private String gameAddr;
    private List<UserData> userList;

    public EnterGameResult() {
    }

    /**
     * A result made here carries only a code; the room, token, address and user list stay null.
     */
    public EnterGameResult(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public GameData getGameData() {
        return gameData;
    }

    public String getGuestToken() {
        return guestToken;
    }

    public String getGameAddr() {
        return gameAddr;
    }

    /**
     * Null when the reply had no list, and for results made from a code alone.
     */
    public List<UserData> getUserList() {
        return userList;
    }
}
