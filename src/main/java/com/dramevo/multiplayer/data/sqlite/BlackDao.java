/*
 * Maps Black entities to the BLACK table for greenDAO's AbstractDao, keyed by a Long id.
 * Properties gives each column an ordinal that matches its position in the CREATE statement and in
 * the cursor. bindValues writes fields to 1-based statement slots, ordinal plus one. readEntity
 * and readKey read from a cursor offset so the same code can read rows that begin partway through
 * a wider result. After an insert, the row id is written back into the entity.
 */
package com.dramevo.multiplayer.data.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "BLACK".
*/
public class BlackDao extends AbstractDao<Black, Long> {

    public static final String TABLENAME = "BLACK";

    /**
     * Properties of entity Black.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Only Id is the primary key, stored in column "_id"; the ordinals 0 to 6 are the column
         * order every read and bind below relies on.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
        public final static Property Level = new Property(2, Integer.class, "level", false, "LEVEL");
        public final static Property Sex = new Property(3, Integer.class, "sex", false, "SEX");
        public final static Property NickName = new Property(4, String.class, "nickName", false, "NICK_NAME");
        public final static Property PicUrl = new Property(5, String.class, "picUrl", false, "PIC_URL");
        public final static Property IsVisitor = new Property(6, Integer.class, "isVisitor", false, "IS_VISITOR");
    }


    /**
     * Used when no session is available, so the entity keeps no session reference.
     */
    public BlackDao(DaoConfig config) {
        super(config);
    }
    
    public BlackDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left alone; otherwise an existing table makes
        // the statement fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BLACK\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" INTEGER," + // 1: userId
                "\"LEVEL\" INTEGER," + // 2: level
                "\"SEX\" INTEGER," + // 3: sex
                "\"NICK_NAME\" TEXT," + // 4: nickName
                "\"PIC_URL\" TEXT," + // 5: picUrl
                "\"IS_VISITOR\" INTEGER);"); // 6: isVisitor
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true a missing table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BLACK\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Black entity) {
        // The statement is reused for many rows and null fields skip their bind, so clearing stops
        // a value from the previous row staying in a slot; unbound slots go in as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Slot numbers are ordinal plus one, for example the id at ordinal 0 binds to slot 1.
            stmt.bindLong(1, id);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        Integer level = entity.getLevel();
        if (level != null) {
            // Integer columns bind through bindLong; the value is widened without loss.
            stmt.bindLong(3, level);
        }
 
        Integer sex = entity.getSex();
        if (sex != null) {
            stmt.bindLong(4, sex);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(5, nickName);
        }
 
        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(6, picUrl);
        }
 
        Integer isVisitor = entity.getIsVisitor();
        if (isVisitor != null) {
            stmt.bindLong(7, isVisitor);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, at offset + 0; NULL gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Black readEntity(Cursor cursor, int offset) {
        // Every column is read at offset plus its ordinal, for example with offset 7 the nick name
        // comes from column 11; each NULL becomes null.
        Black entity = new Black( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // level
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // sex
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // nickName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // picUrl
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6) // isVisitor
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Black entity, int offset) {
        // Same column reads as above, but writing into an existing entity instead of building a
        // new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setLevel(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setSex(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setNickName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPicUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsVisitor(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Black entity, long rowId) {
        // Stores the id SQLite assigned to the new row, so a Black inserted with a null id carries
        // its key afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Black entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets existing rows be updated in place.
        return true;
    }
    
}
