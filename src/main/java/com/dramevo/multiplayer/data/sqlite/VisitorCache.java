package com.dramevo.multiplayer.data.sqlite;

/**
 * Entity mapped to table "VISITOR_CACHE": a room the visitor joined, kept in the shape of a
 * logged-in user's HistoryInto.
 */
public class VisitorCache extends HistoryInto {

    public VisitorCache() {
    }

    /**
     * Every field other than id is left unset.
     */
    public VisitorCache(Long id) {
        super(id);
    }

    /**
     * Passes all 24 values to HistoryInto in VISITOR_CACHE column order, and
     * VisitorCacheDao.readEntity relies on that order.
     */
    public VisitorCache(Long id, Long userId, Long joinTime, Integer sex, Integer level, Integer status, Integer isOnline, String picUrl, String nickName, Boolean isBlack, Boolean isFriend, Boolean isFollow, String gameId, String gameName, String version, String engineVer, String gameUserName, Long size, Long gameUserId, Integer ping, Integer areaId, Integer netType, Integer gameType, Integer isPrivate) {
        super(id, userId, joinTime, sex, level, status, isOnline, picUrl, nickName, isBlack, isFriend, isFollow, gameId, gameName, version, engineVer, gameUserName, size, gameUserId, ping, areaId, netType, gameType, isPrivate);
    }
}
