package com.sandboxol.game.entity;

/**
 * The game service's answer to a create request: code 1 is success; then the room, the host's
 * relay token and the relay address.
 */
public class CreateGameResult {
    private int code;
    private GameData gameData;
    private String hostToken;
    private String gameAddr;

    /**
     * Used when the reply is parsed from JSON.
     */
    public CreateGameResult() {
    }

    /**
     * A result made here carries only a code; gameData, hostToken and gameAddr stay null.
     */
    public CreateGameResult(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public GameData getGameData() {
        return gameData;
    }

    public String getHostToken() {
        return hostToken;
    }

    public String getGameAddr() {
        return gameAddr;
    }
}
