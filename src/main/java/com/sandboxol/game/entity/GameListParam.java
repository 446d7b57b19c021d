package com.sandboxol.game.entity;

/**
 * A room-list query: the cursor from the previous page (null for the first), the game type
 * (0 for all) and the game version (null for all).
 */
public class GameListParam {
    /**
     * A fresh object asks for the first page of every type and version: null cursor, type 0, null
     * version.
     */
    private String iTor;
    private int gameType;
    private String gameVersion;

    public void setiTor(String iTor) {
        this.iTor = iTor;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

}
