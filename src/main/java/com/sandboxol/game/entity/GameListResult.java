package com.sandboxol.game.entity;

import java.util.List;

/**
 * One page of rooms and the cursor of the next page (null after the last).
 */
public class GameListResult {
    private String iTor;
    private List<GameData> gameList;

    /**
     * Passed to GameListParam.setiTor for the next page; null means there are no more pages.
     */
    public String getITor() {
        return iTor;
    }

    public List<GameData> getGameList() {
        return gameList;
    }
}
