/*
 * Keeps a local SQLite record of the hosted games the user joined, one row per host, through the
 * generated DAO classes, and returns that record newest first. A single shared instance comes from
 * getInstance. The constructor opens the database and the DAO, and if that throws the DAO stays
 * null, so the null-guarded methods do nothing or return 0. addVisitorCache writes the rows.
 * getCacheGameId supplies the id list that CacheFragment sends for status, and those results come
 * back through update. showHistoryInto supplies the rows the list shows.
 */
package com.dramevo.visitor.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dramevo.multiplayer.data.sqlite.DaoMaster;
import com.dramevo.multiplayer.data.sqlite.DaoSession;
import com.dramevo.multiplayer.data.sqlite.VisitorCache;
import com.dramevo.multiplayer.data.sqlite.VisitorCacheDao;
import com.sandboxol.game.manager.AreaManager;
import com.sandboxol.game.entity.GameData;
import com.sandboxol.game.entity.UserData;

import java.util.ArrayList;
import java.util.List;

public class CacheManage {

    /**
     * Shared instance, created on the first getInstance call and kept from then on.
     */
    private static CacheManage me = null;
    private SQLiteDatabase db;
    private VisitorCacheDao visitorCacheDao;
    private Context mContext;

    /**
     * Opens the named database file, creating it if needed, and builds a session to get the DAO;
     * any exception is caught, so visitorCacheDao stays null.
     */
    public CacheManage(Context context) {
        mContext = context;
        try {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(mContext,
                    "mc-Visitor-Cache-db", null);
            db = helper.getWritableDatabase();

            DaoMaster daoMaster = new DaoMaster(db);
            DaoSession daoSession = daoMaster.newSession();
            visitorCacheDao = daoSession.getVisitorCacheDao();

        } catch (Exception e) {
            String info = "CacheManage SQLiteDatabase : " + e;
        }

    }

    /**
     * Lazy singleton with no locking; only the context passed on the first call is kept, and later
     * contexts are ignored.
     */
    public static CacheManage getInstance(Context context) {
        if (me == null) {
            me = new CacheManage(context);
        }
        return me;
    }

    /**
     * Upserts one row per host: it loads by host id, reuses that row or starts a new object,
     * overwrites every field, then calls insertOrReplace. Both id and userId come from the host
     * id, so joining game A and then game B on the same host leaves one row holding game B and the
     * later join time.
     */
    public void addVisitorCache(UserData userData, GameData gameData) {
        if (visitorCacheDao != null) {
            VisitorCache vc = visitorCacheDao.load(gameData.getHostId());
            if (vc == null) {
                vc = new VisitorCache();
            }

            vc.setId(gameData.getHostId());
            vc.setUserId(gameData.getHostId());
            // Join time is the sort key for every read below.
            vc.setJoinTime(System.currentTimeMillis());
            vc.setSex(2);
            vc.setLevel(gameData.getLevel());
            vc.setStatus(2);
            vc.setIsOnline(0);
            // Null strings are stored as empty strings.
            vc.setPicUrl(gameData.getPicUrl() == null ? "" : gameData.getPicUrl());
            vc.setNickName(userData.getNickName() == null ? "" : userData.getNickName());
            vc.setIsBlack(false);
            vc.setIsFollow(false);
            vc.setIsFriend(false);
            vc.setGameId(gameData.getId());
            vc.setGameName(gameData.getName() == null ? "" : gameData.getName());
            // A null or empty game version falls back to "0.9.0".
            vc.setVersion(gameData.getGameVersion() == null || gameData.getGameVersion().length() == 0 ? "0.9.0" : gameData.getGameVersion());
            vc.setEngineVer("2.0");
            vc.setGameUserName(userData.getNickName() == null ? "" : userData.getNickName());
            vc.setSize(gameData.getMapSize());
            vc.setGameUserId(gameData.getHostId());
            vc.setPing(gameData.getPing());
            vc.setAreaId(AreaManager.getInstance(mContext).getAreaId());
            vc.setNetType(gameData.getNetType());
            vc.setGameType(gameData.getGameType());
            vc.setIsPrivate(gameData.getPri());

            // Inserts a new row, or replaces the one with the same primary key.
            visitorCacheDao.insertOrReplace(vc);
        }
    }

    /**
     * Builds a comma-separated list of game ids from the 20 newest rows, so ids 5 and 9 give "5,9"
     * and an empty table gives "". Each row it reads is first set offline and saved, so a row only
     * shows online again once update changes it.
     */
    public String getCacheGameId() {
        List<VisitorCache> vc = visitorCacheDao.queryBuilder().orderDesc(VisitorCacheDao.Properties.JoinTime).limit(20).list();
        StringBuilder s = new StringBuilder();
        for (VisitorCache v : vc) {
            v.setIsOnline(0);
            visitorCacheDao.update(v);
            s.append(v.getGameId());
            s.append(",");
        }
        // Drops the trailing comma, and is skipped when there are no rows and so no comma to
        // remove.
        if (vc.size() > 0) {
            s.deleteCharAt(s.lastIndexOf(","));
        }
        return s.toString();
    }

    /**
     * Returns 0 when the DAO could not be opened.
     */
    public long getCount() {
        if (visitorCacheDao != null) {
            return visitorCacheDao.count();
        }
        return 0;
    }

    /**
     * Maps up to limit of the newest rows to UploadCache, copying only game id, game type and join
     * time.
     */
    public List<UploadCache> getUploadData(int limit) {
        List<VisitorCache> vc = visitorCacheDao.queryBuilder().orderDesc(VisitorCacheDao.Properties.JoinTime).limit(limit).list();
        List<UploadCache> ua = new ArrayList<>();
        for (VisitorCache v : vc) {
            UploadCache uca = new UploadCache();
            uca.setGameId(v.getGameId());
            uca.setGameType(v.getGameType());
            uca.setJoinTime(v.getJoinTime());
            ua.add(uca);
        }
        return ua;
    }

    public void removeVisitorCacheTables() {
        if (visitorCacheDao != null) {
            visitorCacheDao.deleteAll();
        }
    }

    /**
     * Returns up to limit of the newest rows, copied into a new list.
     */
    public List<VisitorCache> showHistoryInto(int limit) {
        List<VisitorCache> vc = visitorCacheDao.queryBuilder().orderDesc(VisitorCacheDao.Properties.JoinTime).limit(limit).list();
        List<VisitorCache> va = new ArrayList<>();
        for (VisitorCache v : vc) {
            va.add(v);
        }
        return va;
    }

    /**
     * Copies a server status onto the stored row. The row is looked up by the incoming gameUserId,
     * which addVisitorCache sets equal to the row id. Only game id, area, name, privacy and online
     * flag are copied, so other fields keep their stored values, and keys with no stored row are
     * ignored.
     */
    public void update(VisitorCache visitorCache) {
        if (visitorCache != null && visitorCacheDao != null) {
            VisitorCache vc = visitorCacheDao.load(visitorCache.getGameUserId());
            if (vc != null) {
                vc.setGameId(visitorCache.getGameId());
                vc.setAreaId(visitorCache.getAreaId());
                vc.setGameName(visitorCache.getGameName());
                vc.setIsPrivate(visitorCache.getIsPrivate());
                vc.setIsOnline(visitorCache.getIsOnline());
                visitorCacheDao.update(vc);
            }
        }
    }
}
