/*
 * Maps FriendCache objects to the FRIEND_CACHE SQLite table for the greenDAO AbstractDao base
 * class, which drives insert, load, update and delete and calls back into the methods here.
 * createTable and dropTable manage the schema, and bindValues copies an entity's fields into a
 * prepared statement. readKey and both readEntity forms copy a row's columns back out of a cursor,
 * while updateKeyAfterInsert and getKey handle the Long primary key. All of these, plus Properties
 * and the FriendCache all-field constructor, rely on one fixed order of 27 columns, so a column
 * that is added or moved must be changed in each of them in step.
 */
package com.dramevo.multiplayer.data.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "FRIEND_CACHE".
*/
public class FriendCacheDao extends AbstractDao<FriendCache, Long> {

    /**
     * createTable and dropTable repeat this name literally instead of using the constant, so a
     * rename has to change all three places.
     */
    public static final String TABLENAME = "FRIEND_CACHE";

    /**
     * Properties of entity FriendCache.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its column index in the row: readEntity adds it to the
         * cursor offset, and bindValues shifts it up by one for its 1-based parameters. The true
         * flag marks id as the primary key, and _id is its column name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
        public final static Property Growth = new Property(2, Long.class, "growth", false, "GROWTH");
        public final static Property PicUrl = new Property(3, String.class, "picUrl", false, "PIC_URL");
        public final static Property Details = new Property(4, String.class, "details", false, "DETAILS");
        public final static Property NickName = new Property(5, String.class, "nickName", false, "NICK_NAME");
        public final static Property Sex = new Property(6, Integer.class, "sex", false, "SEX");
        public final static Property Level = new Property(7, Integer.class, "level", false, "LEVEL");
        public final static Property Status = new Property(8, Integer.class, "status", false, "STATUS");
        public final static Property IsBlack = new Property(9, Boolean.class, "isBlack", false, "IS_BLACK");
        public final static Property IsFollow = new Property(10, Boolean.class, "isFollow", false, "IS_FOLLOW");
        public final static Property IsFriend = new Property(11, Boolean.class, "isFriend", false, "IS_FRIEND");
        public final static Property FansCount = new Property(12, Integer.class, "fansCount", false, "FANS_COUNT");
        public final static Property FollowCount = new Property(13, Integer.class, "followCount", false, "FOLLOW_COUNT");
        public final static Property GameId = new Property(14, String.class, "gameId", false, "GAME_ID");
        public final static Property GameName = new Property(15, String.class, "gameName", false, "GAME_NAME");
        public final static Property Version = new Property(16, String.class, "version", false, "VERSION");
        public final static Property EngineVer = new Property(17, String.class, "engineVer", false, "ENGINE_VER");
        public final static Property Size = new Property(18, Long.class, "size", false, "SIZE");
        public final static Property HostId = new Property(19, Long.class, "hostId", false, "HOST_ID");
        public final static Property CreateTime = new Property(20, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property Pri = new Property(21, Integer.class, "pri", false, "PRI");
        public final static Property Ping = new Property(22, Integer.class, "ping", false, "PING");
        public final static Property AreaId = new Property(23, Integer.class, "areaId", false, "AREA_ID");
        public final static Property NetType = new Property(24, Integer.class, "netType", false, "NET_TYPE");
        public final static Property MaxUser = new Property(25, Integer.class, "maxUser", false, "MAX_USER");
        public final static Property GameType = new Property(26, Integer.class, "gameType", false, "GAME_TYPE");
    }


    /**
     * Passes config straight to AbstractDao; no session is attached in this form.
     */
    public FriendCacheDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as above, but also hands daoSession to the base class.
     */
    public FriendCacheDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so it can run
        // against a database that already has the table without failing. With false, a second call
        // makes execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is declared INTEGER PRIMARY KEY, which in SQLite makes it an alias of the rowid, so
        // inserting NULL there assigns a new key. SQLite has no boolean type, so the three Boolean
        // fields are stored in INTEGER columns.
        db.execSQL("CREATE TABLE " + constraint + "\"FRIEND_CACHE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" INTEGER," + // 1: userId
                "\"GROWTH\" INTEGER," + // 2: growth
                "\"PIC_URL\" TEXT," + // 3: picUrl
                "\"DETAILS\" TEXT," + // 4: details
                "\"NICK_NAME\" TEXT," + // 5: nickName
                "\"SEX\" INTEGER," + // 6: sex
                "\"LEVEL\" INTEGER," + // 7: level
                "\"STATUS\" INTEGER," + // 8: status
                "\"IS_BLACK\" INTEGER," + // 9: isBlack
                "\"IS_FOLLOW\" INTEGER," + // 10: isFollow
                "\"IS_FRIEND\" INTEGER," + // 11: isFriend
                "\"FANS_COUNT\" INTEGER," + // 12: fansCount
                "\"FOLLOW_COUNT\" INTEGER," + // 13: followCount
                "\"GAME_ID\" TEXT," + // 14: gameId
                "\"GAME_NAME\" TEXT," + // 15: gameName
                "\"VERSION\" TEXT," + // 16: version
                "\"ENGINE_VER\" TEXT," + // 17: engineVer
                "\"SIZE\" INTEGER," + // 18: size
                "\"HOST_ID\" INTEGER," + // 19: hostId
                "\"CREATE_TIME\" INTEGER," + // 20: createTime
                "\"PRI\" INTEGER," + // 21: pri
                "\"PING\" INTEGER," + // 22: ping
                "\"AREA_ID\" INTEGER," + // 23: areaId
                "\"NET_TYPE\" INTEGER," + // 24: netType
                "\"MAX_USER\" INTEGER," + // 25: maxUser
                "\"GAME_TYPE\" INTEGER);"); // 26: gameType
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping a table that is absent does nothing instead of
        // failing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FRIEND_CACHE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, FriendCache entity) {
        // Clears all parameters first because the statement can be reused across entities and a
        // null field below is skipped rather than bound. Without this, saving an object whose
        // nickName is null right after one whose nickName was set would write the earlier name.
        // After clearBindings, a skipped parameter is NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Parameter numbers are 1-based, one above each Property index: id is index 0 and
            // parameter 1, and gameType is index 26 and parameter 27. A null id leaves parameter 1
            // NULL, which for the INTEGER PRIMARY KEY column lets SQLite choose the row id on
            // insert.
            stmt.bindLong(1, id);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        Long growth = entity.getGrowth();
        if (growth != null) {
            stmt.bindLong(3, growth);
        }
 
        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(4, picUrl);
        }
 
        String details = entity.getDetails();
        if (details != null) {
            stmt.bindString(5, details);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(6, nickName);
        }
 
        Integer sex = entity.getSex();
        if (sex != null) {
            // Integer fields are widened to long because SQLiteStatement binds integers only as
            // long; readEntity narrows them back with getInt.
            stmt.bindLong(7, sex);
        }
 
        Integer level = entity.getLevel();
        if (level != null) {
            stmt.bindLong(8, level);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(9, status);
        }
 
        Boolean isBlack = entity.getIsBlack();
        if (isBlack != null) {
            // Booleans are written as 1 or 0, and readEntity turns any nonzero value back into
            // true.
            stmt.bindLong(10, isBlack ? 1L: 0L);
        }
 
        Boolean isFollow = entity.getIsFollow();
        if (isFollow != null) {
            stmt.bindLong(11, isFollow ? 1L: 0L);
        }
 
        Boolean isFriend = entity.getIsFriend();
        if (isFriend != null) {
            stmt.bindLong(12, isFriend ? 1L: 0L);
        }
 
        Integer fansCount = entity.getFansCount();
        if (fansCount != null) {
            stmt.bindLong(13, fansCount);
        }
 
        Integer followCount = entity.getFollowCount();
        if (followCount != null) {
            stmt.bindLong(14, followCount);
        }
 
        String gameId = entity.getGameId();
        if (gameId != null) {
            stmt.bindString(15, gameId);
        }
 
        String gameName = entity.getGameName();
        if (gameName != null) {
            stmt.bindString(16, gameName);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(17, version);
        }
 
        String engineVer = entity.getEngineVer();
        if (engineVer != null) {
            stmt.bindString(18, engineVer);
        }
 
        Long size = entity.getSize();
        if (size != null) {
            // size, hostId and createTime are Long fields, so they bind without widening and are
            // read back with getLong.
            stmt.bindLong(19, size);
        }
 
        Long hostId = entity.getHostId();
        if (hostId != null) {
            stmt.bindLong(20, hostId);
        }
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(21, createTime);
        }
 
        Integer pri = entity.getPri();
        if (pri != null) {
            stmt.bindLong(22, pri);
        }
 
        Integer ping = entity.getPing();
        if (ping != null) {
            stmt.bindLong(23, ping);
        }
 
        Integer areaId = entity.getAreaId();
        if (areaId != null) {
            stmt.bindLong(24, areaId);
        }
 
        Integer netType = entity.getNetType();
        if (netType != null) {
            stmt.bindLong(25, netType);
        }
 
        Integer maxUser = entity.getMaxUser();
        if (maxUser != null) {
            stmt.bindLong(26, maxUser);
        }
 
        Integer gameType = entity.getGameType();
        if (gameType != null) {
            // The last parameter, 27, matches the 27 columns listed in Properties and createTable.
            stmt.bindLong(27, gameType);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor, so the key is at offset
        // + 0, and a NULL _id yields null rather than 0. For example, with offset 5 the key is
        // read from column 5 and gameType would be column 31.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FriendCache readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull first because the primitive getters getLong and getInt
        // cannot return null. The check maps NULL to a null field, which round-trips with the
        // skipped bind in bindValues. A value of 2 in column offset + 9 would read as isBlack
        // true, since only zero is false.
        FriendCache entity = new FriendCache(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // growth
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // picUrl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // details
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // nickName
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // sex
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // level
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // status
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // isBlack
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // isFollow
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // isFriend
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // fansCount
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // followCount
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // gameId
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // gameName
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // version
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // engineVer
            cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18), // size
            cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19), // hostId
            cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20), // createTime
            cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21), // pri
            cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22), // ping
            cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23), // areaId
            cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24), // netType
            cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25), // maxUser
            cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26) // gameType
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FriendCache entity, int offset) {
        // Refreshes an existing object in place with the same column mapping as the constructor
        // form. It overwrites every field, so a field whose column is NULL is set back to null
        // rather than kept.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setGrowth(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setPicUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDetails(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNickName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSex(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setLevel(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setStatus(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        // Same boolean rule as above: NULL stays null, 0 is false and any other stored value is
        // true.
        entity.setIsBlack(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setIsFollow(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setIsFriend(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setFansCount(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setFollowCount(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setGameId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setGameName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setVersion(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setEngineVer(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setSize(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        entity.setHostId(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
        // createTime is stored and returned as the raw long in the column, with no conversion in
        // either direction.
        entity.setCreateTime(cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20));
        entity.setPri(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
        entity.setPing(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
        entity.setAreaId(cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23));
        entity.setNetType(cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24));
        entity.setMaxUser(cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25));
        entity.setGameType(cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(FriendCache entity, long rowId) {
        // Writes the SQLite row id back into the entity and returns it as the key. Because _id is
        // an INTEGER PRIMARY KEY, the row id is that column's value. So an object inserted with id
        // null now holds, say, 42, and a later update or delete of it targets row 42.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(FriendCache entity) {
        // A null entity gives a null key instead of throwing, and an entity whose id was never set
        // also gives null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that FriendCache objects are mutable. That fits the
        // setter-based readEntity and updateKeyAfterInsert above, which write into existing
        // objects.
        return true;
    }
    
}
