package com.sandboxol.game.entity;

/**
 * A guest's request to enter a room; a null game id asks for any open room. Sent as JSON.
 */
public class EnterGameParam {
    /**
     * Setters only; strings left unset stay null and ints stay 0. A null gameId asks for any open
     * room.
     */
    private String gameId;
    private String password;
    private String gameVersion;
    private int guestExp;
    private int guestLevel;
    private String guestNickName;
    private String guestPicUrl;

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    public void setGuestExp(int guestExp) {
        this.guestExp = guestExp;
    }

    public void setGuestLevel(int guestLevel) {
        this.guestLevel = guestLevel;
    }

    public void setGuestNickName(String guestNickName) {
        this.guestNickName = guestNickName;
    }

    public void setGuestPicUrl(String guestPicUrl) {
        this.guestPicUrl = guestPicUrl;
    }
}
