/*
 * Maps McVersion objects to the eight-column MC_VERSION table for the greenDAO AbstractDao base
 * class, which runs the SQL and calls these hooks during inserts, loads and updates. createTable
 * and dropTable are static, so DaoMaster can call them on an open database without a DAO instance.
 * Each column's position ties together the Properties ordinal, the CREATE TABLE order, the bind
 * index (ordinal plus one) and the cursor read (offset plus ordinal). Seven fields are text, and
 * isDownLoad is stored as INTEGER 0 or 1.
 */
package com.dramevo.multiplayer.data.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "MC_VERSION".
*/
public class McVersionDao extends AbstractDao<McVersion, Long> {

    /**
     * DaoConfig looks up this field and Properties by reflection when DaoMaster registers the
     * class.
     */
    public static final String TABLENAME = "MC_VERSION";

    /**
     * Properties of entity McVersion.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Version = new Property(2, String.class, "version", false, "VERSION");
        public final static Property Url = new Property(3, String.class, "url", false, "URL");
        public final static Property FileName = new Property(4, String.class, "fileName", false, "FILE_NAME");
        public final static Property Md5Value = new Property(5, String.class, "md5Value", false, "MD5_VALUE");
        public final static Property FilePath = new Property(6, String.class, "filePath", false, "FILE_PATH");
        public final static Property IsDownLoad = new Property(7, Boolean.class, "isDownLoad", false, "IS_DOWN_LOAD");
    }


    public McVersionDao(DaoConfig config) {
        super(config);
    }
    
    public McVersionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The text columns carry no length or format checks, and version is stored as text.
        // Comparing versions in SQL therefore compares strings: '10' sorts before '9'.
        db.execSQL("CREATE TABLE " + constraint + "\"MC_VERSION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"VERSION\" TEXT," + // 2: version
                "\"URL\" TEXT," + // 3: url
                "\"FILE_NAME\" TEXT," + // 4: fileName
                "\"MD5_VALUE\" TEXT," + // 5: md5Value
                "\"FILE_PATH\" TEXT," + // 6: filePath
                "\"IS_DOWN_LOAD\" INTEGER);"); // 7: isDownLoad
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MC_VERSION\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, McVersion entity) {
        // Clearing is needed because the base class reuses the statement; a null field skips its
        // bind and must end up as NULL, not the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves _id NULL, so SQLite picks the next rowid. A set id inserts with that
        // key, and a plain insert fails if that key already exists.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(3, version);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(5, fileName);
        }
 
        String md5Value = entity.getMd5Value();
        if (md5Value != null) {
            stmt.bindString(6, md5Value);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(7, filePath);
        }
 
        Boolean isDownLoad = entity.getIsDownLoad();
        if (isDownLoad != null) {
            // Stored as 1 or 0; null stays NULL, so an unknown state is not written as false.
            stmt.bindLong(8, isDownLoad ? 1L: 0L);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public McVersion readEntity(Cursor cursor, int offset) {
        // offset is where this entity's first column sits in the row: with offset 2, filePath is
        // read from column 8 and isDownLoad from column 9. Values go to the constructor by
        // position, so this order must match McVersion's parameters.
        McVersion entity = new McVersion( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // version
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // url
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // fileName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // md5Value
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // filePath
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0 // isDownLoad
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, McVersion entity, int offset) {
        // Overwrites every field of an existing object in place, so a NULL column clears a value
        // that was set before.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVersion(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFileName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMd5Value(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFilePath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // Any nonzero stored value, such as 1 or 2, reads as true; only 0 reads as false.
        entity.setIsDownLoad(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(McVersion entity, long rowId) {
        // Sets the SQLite rowid on the object, which is also its _id because that INTEGER PRIMARY
        // KEY column aliases the rowid.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(McVersion entity) {
        // Returns null both for a null entity and for one whose id was never set.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class update these rows by _id.
        return true;
    }
    
}
