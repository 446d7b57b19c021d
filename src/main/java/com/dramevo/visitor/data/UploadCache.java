package com.dramevo.visitor.data;

/**
 * One room the visitor joined, uploaded to the account after login.
 */
public class UploadCache {
    /**
     * Boxed types, so any field that is never set stays null rather than 0.
     */
    private String gameId;
    private Integer gameType;
    private Long joinTime;

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setGameType(Integer gameType) {
        this.gameType = gameType;
    }

    public void setJoinTime(Long joinTime) {
        this.joinTime = joinTime;
    }
}
