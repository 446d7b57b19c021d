/*
 * Maps VisitorCache objects, which inherit their 24 fields from HistoryInto, to and from the
 * VISITOR_CACHE table through greenDAO's AbstractDao hooks, keyed by the Long id. bindValues
 * copies the fields into a reused statement for writes, updateKeyAfterInsert stores the assigned
 * row id, and readEntity builds or refreshes an entity from cursor columns that start at an
 * offset. One column order, ordinals 0 to 23, is shared by Properties, createTable, bindValues
 * (parameters 1 to 24) and readEntity, so adding or moving a field means editing all four in step.
 * Three flags are true booleans stored as 0 or 1, while isOnline and isPrivate stay plain
 * integers.
 */
package com.dramevo.multiplayer.data.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "VISITOR_CACHE".
*/
public class VisitorCacheDao extends AbstractDao<VisitorCache, Long> {

    /**
     * Unquoted table name. It must match the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "VISITOR_CACHE";

    /**
     * Properties of entity VisitorCache.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property's first argument is its column ordinal, which equals the readEntity index
         * minus the offset and the bindValues parameter minus 1. For example, GameId at ordinal 12
         * is read from column offset plus 12 and bound to parameter 13.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
        public final static Property JoinTime = new Property(2, Long.class, "joinTime", false, "JOIN_TIME");
        public final static Property Sex = new Property(3, Integer.class, "sex", false, "SEX");
        public final static Property Level = new Property(4, Integer.class, "level", false, "LEVEL");
        public final static Property Status = new Property(5, Integer.class, "status", false, "STATUS");
        /**
         * IsOnline is typed Integer, not Boolean, so it is stored and read back as whatever number
         * is set, with no 0 or 1 conversion.
         */
        public final static Property IsOnline = new Property(6, Integer.class, "isOnline", false, "IS_ONLINE");
        public final static Property PicUrl = new Property(7, String.class, "picUrl", false, "PIC_URL");
        public final static Property NickName = new Property(8, String.class, "nickName", false, "NICK_NAME");
        /**
         * IsBlack, IsFriend and IsFollow are Boolean, stored as 1 or 0 and read back as true for
         * any non-zero value.
         */
        public final static Property IsBlack = new Property(9, Boolean.class, "isBlack", false, "IS_BLACK");
        public final static Property IsFriend = new Property(10, Boolean.class, "isFriend", false, "IS_FRIEND");
        public final static Property IsFollow = new Property(11, Boolean.class, "isFollow", false, "IS_FOLLOW");
        public final static Property GameId = new Property(12, String.class, "gameId", false, "GAME_ID");
        public final static Property GameName = new Property(13, String.class, "gameName", false, "GAME_NAME");
        public final static Property Version = new Property(14, String.class, "version", false, "VERSION");
        public final static Property EngineVer = new Property(15, String.class, "engineVer", false, "ENGINE_VER");
        public final static Property GameUserName = new Property(16, String.class, "gameUserName", false, "GAME_USER_NAME");
        public final static Property Size = new Property(17, Long.class, "size", false, "SIZE");
        public final static Property GameUserId = new Property(18, Long.class, "gameUserId", false, "GAME_USER_ID");
        public final static Property Ping = new Property(19, Integer.class, "ping", false, "PING");
        public final static Property AreaId = new Property(20, Integer.class, "areaId", false, "AREA_ID");
        public final static Property NetType = new Property(21, Integer.class, "netType", false, "NET_TYPE");
        public final static Property GameType = new Property(22, Integer.class, "gameType", false, "GAME_TYPE");
        /**
         * The last ordinal, 23, makes 24 columns in all. createTable, bindValues and both
         * readEntity methods handle exactly this many.
         */
        public final static Property IsPrivate = new Property(23, Integer.class, "isPrivate", false, "IS_PRIVATE");
    }


    public VisitorCacheDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The DaoSession is passed up to AbstractDao unchanged.
     */
    public VisitorCacheDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" as INTEGER PRIMARY KEY aliases SQLite's rowid, so a row inserted with no id gets
        // one assigned. Boolean and Integer fields both use INTEGER columns, and the strings use
        // TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"VISITOR_CACHE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" INTEGER," + // 1: userId
                "\"JOIN_TIME\" INTEGER," + // 2: joinTime
                "\"SEX\" INTEGER," + // 3: sex
                "\"LEVEL\" INTEGER," + // 4: level
                "\"STATUS\" INTEGER," + // 5: status
                "\"IS_ONLINE\" INTEGER," + // 6: isOnline
                "\"PIC_URL\" TEXT," + // 7: picUrl
                "\"NICK_NAME\" TEXT," + // 8: nickName
                "\"IS_BLACK\" INTEGER," + // 9: isBlack
                "\"IS_FRIEND\" INTEGER," + // 10: isFriend
                "\"IS_FOLLOW\" INTEGER," + // 11: isFollow
                "\"GAME_ID\" TEXT," + // 12: gameId
                "\"GAME_NAME\" TEXT," + // 13: gameName
                "\"VERSION\" TEXT," + // 14: version
                "\"ENGINE_VER\" TEXT," + // 15: engineVer
                "\"GAME_USER_NAME\" TEXT," + // 16: gameUserName
                "\"SIZE\" INTEGER," + // 17: size
                "\"GAME_USER_ID\" INTEGER," + // 18: gameUserId
                "\"PING\" INTEGER," + // 19: ping
                "\"AREA_ID\" INTEGER," + // 20: areaId
                "\"NET_TYPE\" INTEGER," + // 21: netType
                "\"GAME_TYPE\" INTEGER," + // 22: gameType
                "\"IS_PRIVATE\" INTEGER);"); // 23: isPrivate
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VISITOR_CACHE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, VisitorCache entity) {
        // The statement is reused between entities, so clearing it first makes each null field
        // below bind as NULL instead of keeping the previous visitor's value.
        stmt.clearBindings();
 
        // Parameters are 1-based, one more than the Properties ordinal. A null id is left unbound
        // so SQLite assigns the row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        Long joinTime = entity.getJoinTime();
        if (joinTime != null) {
            stmt.bindLong(3, joinTime);
        }
 
        // Integer fields are widened to long, because SQLiteStatement binds integers only as long.
        Integer sex = entity.getSex();
        if (sex != null) {
            stmt.bindLong(4, sex);
        }
 
        Integer level = entity.getLevel();
        if (level != null) {
            stmt.bindLong(5, level);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(6, status);
        }
 
        // isOnline is bound as its raw integer. Unlike the Boolean flags, it is not converted to 1
        // or 0.
        Integer isOnline = entity.getIsOnline();
        if (isOnline != null) {
            stmt.bindLong(7, isOnline);
        }
 
        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(8, picUrl);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(9, nickName);
        }
 
        Boolean isBlack = entity.getIsBlack();
        if (isBlack != null) {
            // true binds 1 and false binds 0. A null isBlack leaves parameter 10 as NULL, which
            // reads back as null.
            stmt.bindLong(10, isBlack ? 1L: 0L);
        }
 
        Boolean isFriend = entity.getIsFriend();
        if (isFriend != null) {
            stmt.bindLong(11, isFriend ? 1L: 0L);
        }
 
        Boolean isFollow = entity.getIsFollow();
        if (isFollow != null) {
            stmt.bindLong(12, isFollow ? 1L: 0L);
        }
 
        String gameId = entity.getGameId();
        if (gameId != null) {
            stmt.bindString(13, gameId);
        }
 
        String gameName = entity.getGameName();
        if (gameName != null) {
            stmt.bindString(14, gameName);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(15, version);
        }
 
        String engineVer = entity.getEngineVer();
        if (engineVer != null) {
            stmt.bindString(16, engineVer);
        }
 
        String gameUserName = entity.getGameUserName();
        if (gameUserName != null) {
            stmt.bindString(17, gameUserName);
        }
 
        // Size and gameUserId are Long and bound directly as 64-bit values, with no narrowing.
        Long size = entity.getSize();
        if (size != null) {
            stmt.bindLong(18, size);
        }
 
        Long gameUserId = entity.getGameUserId();
        if (gameUserId != null) {
            stmt.bindLong(19, gameUserId);
        }
 
        Integer ping = entity.getPing();
        if (ping != null) {
            stmt.bindLong(20, ping);
        }
 
        Integer areaId = entity.getAreaId();
        if (areaId != null) {
            stmt.bindLong(21, areaId);
        }
 
        Integer netType = entity.getNetType();
        if (netType != null) {
            stmt.bindLong(22, netType);
        }
 
        Integer gameType = entity.getGameType();
        if (gameType != null) {
            stmt.bindLong(23, gameType);
        }
 
        // isPrivate is the last parameter, 24, matching ordinal 23 and the final column in
        // createTable.
        Integer isPrivate = entity.getIsPrivate();
        if (isPrivate != null) {
            stmt.bindLong(24, isPrivate);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at the start of this entity's column block, so only column offset plus 0 is
        // read.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public VisitorCache readEntity(Cursor cursor, int offset) {
        // Passes 24 cursor values by position to the VisitorCache constructor, each read from
        // offset plus its ordinal. With offset 0, nickName comes from column 8 and isPrivate from
        // column 23. With offset 4 they come from columns 12 and 27. NULL columns become null
        // arguments.
        VisitorCache entity = new VisitorCache( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // joinTime
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // sex
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // level
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // status
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // isOnline
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // picUrl
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // nickName
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // isBlack
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // isFriend
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // isFollow
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // gameId
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // gameName
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // version
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // engineVer
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // gameUserName
            cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17), // size
            cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18), // gameUserId
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // ping
            cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // areaId
            cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21), // netType
            cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22), // gameType
            cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23) // isPrivate
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, VisitorCache entity, int offset) {
        // Overwrites all 24 fields of an existing instance, using the same offsets as the
        // constructing readEntity. A NULL column sets the field to null rather than leaving its
        // old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setJoinTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setSex(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setLevel(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setStatus(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setIsOnline(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setPicUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setNickName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // Reads the flag as a short and compares it with 0. Stored 1 gives true, 0 gives false,
        // and NULL gives null.
        entity.setIsBlack(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setIsFriend(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setIsFollow(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setGameId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setGameName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setVersion(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setEngineVer(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setGameUserName(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setSize(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
        entity.setGameUserId(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        entity.setPing(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setAreaId(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.setNetType(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
        entity.setGameType(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
        // isPrivate is read with getInt and kept numeric, the same as how it was bound.
        entity.setIsPrivate(cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(VisitorCache entity, long rowId) {
        // Stores the SQLite-assigned row id in the inherited id field and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(VisitorCache entity) {
        // Returns null for a null entity and for one whose id was never set.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returns true, in line with readEntity and updateKeyAfterInsert writing into existing
        // instances through setters.
        return true;
    }
    
}
