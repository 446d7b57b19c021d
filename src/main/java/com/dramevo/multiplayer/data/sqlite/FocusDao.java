/*
 * Maps Focus objects to the two-column FOCUS table for the greenDAO AbstractDao base class, which
 * runs the SQL and calls these hooks on each insert, load and update. The id sits at position 0
 * and userId at position 1 in the table definition, the Properties ordinals, the binds and the
 * cursor reads alike. The static createTable and dropTable are called by DaoMaster without an
 * instance.
 */
package com.dramevo.multiplayer.data.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "FOCUS".
*/
public class FocusDao extends AbstractDao<Focus, Long> {

    /**
     * Read by reflection together with Properties when DaoMaster registers this class; renaming
     * either one breaks registration.
     */
    public static final String TABLENAME = "FOCUS";

    /**
     * Properties of entity Focus.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
    }


    public FocusDao(DaoConfig config) {
        super(config);
    }
    
    public FocusDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // USER_ID has no NOT NULL or UNIQUE constraint, so duplicate or null user ids are stored
        // as given.
        db.execSQL("CREATE TABLE " + constraint + "\"FOCUS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" INTEGER);"); // 1: userId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOCUS\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Focus entity) {
        // The statement is reused between calls, so clearing stops a null userId from inheriting
        // the previous entity's bound value; it is stored as NULL instead.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Focus readEntity(Cursor cursor, int offset) {
        // offset is the first column of this entity in the row. With offset 3, for example, userId
        // is read from column 4. NULL columns become null, not 0.
        Focus entity = new Focus( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1) // userId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Focus entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Focus entity, long rowId) {
        // Stores the rowid SQLite chose, which equals _id because an INTEGER PRIMARY KEY column is
        // the rowid.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Focus entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
