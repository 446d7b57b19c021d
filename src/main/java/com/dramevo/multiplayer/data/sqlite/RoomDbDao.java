/*
 * Maps RoomDb objects to and from the ROOM_DB table through greenDAO's AbstractDao hooks, keyed by
 * the Long id. On a write, AbstractDao calls bindValues to fill a reused statement. After an
 * insert it calls updateKeyAfterInsert to store the new row id. On a read, readEntity rebuilds an
 * entity from cursor columns starting at an offset. Column order is shared by createTable,
 * Properties, bindValues and readEntity, so a new or moved column must change in all four.
 */
package com.dramevo.multiplayer.data.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "ROOM_DB".
*/
public class RoomDbDao extends AbstractDao<RoomDb, Long> {

    public static final String TABLENAME = "ROOM_DB";

    /**
     * Properties of entity RoomDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column ordinal used by readEntity. The true flag marks the
         * primary key, mapped to column "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Detail = new Property(2, String.class, "detail", false, "DETAIL");
        public final static Property Ip = new Property(3, String.class, "ip", false, "IP");
        public final static Property Port = new Property(4, String.class, "port", false, "PORT");
    }


    public RoomDbDao(DaoConfig config) {
        super(config);
    }
    
    public RoomDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" as INTEGER PRIMARY KEY aliases SQLite's rowid, so a row inserted with a null id
        // receives an assigned key. Every other column is TEXT, including PORT.
        db.execSQL("CREATE TABLE " + constraint + "\"ROOM_DB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"DETAIL\" TEXT," + // 2: detail
                "\"IP\" TEXT," + // 3: ip
                "\"PORT\" TEXT);"); // 4: port
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ROOM_DB\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, RoomDb entity) {
        // Clears values left from the previous entity bound to this reused statement, so skipped
        // null fields bind as NULL.
        stmt.clearBindings();
 
        // Statement parameters are 1-based. The id goes to parameter 1, which matches ordinal 0 in
        // Properties.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String detail = entity.getDetail();
        if (detail != null) {
            stmt.bindString(3, detail);
        }
 
        String ip = entity.getIp();
        if (ip != null) {
            stmt.bindString(4, ip);
        }
 
        String port = entity.getPort();
        if (port != null) {
            stmt.bindString(5, port);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, at offset plus 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public RoomDb readEntity(Cursor cursor, int offset) {
        // Each field comes from column offset plus its ordinal. With offset 0, ip is read from
        // column 3 and port from column 4. NULL columns become null fields.
        RoomDb entity = new RoomDb( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // detail
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // ip
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // port
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RoomDb entity, int offset) {
        // Refills an existing instance in place. Every field is overwritten, including with null
        // when a column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDetail(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIp(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPort(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(RoomDb entity, long rowId) {
        // Stores the row id that SQLite assigned, so the entity's id matches its row after insert.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(RoomDb entity) {
        // Returns null both for a null entity and for one with no id yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returns true, since the entity has setters that readEntity and updateKeyAfterInsert
        // write through.
        return true;
    }
    
}
