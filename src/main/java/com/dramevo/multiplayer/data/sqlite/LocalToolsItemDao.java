/*
 * Maps LocalToolsItem objects to the eleven-column LOCAL_TOOLS_ITEM table for the greenDAO
 * AbstractDao base class, which issues the SQL and calls these hooks. Each column keeps one
 * position across four places: the Properties ordinals, the CREATE TABLE order, the 1-based bind
 * indices (ordinal plus one) and the cursor reads (offset plus ordinal). The three Boolean flags
 * are stored as INTEGER 0 or 1, Integer and Long fields as INTEGER, and null is kept as SQL NULL
 * in both directions. Adding or reordering a column therefore means editing all four places
 * together.
 */
package com.dramevo.multiplayer.data.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "LOCAL_TOOLS_ITEM".
*/
public class LocalToolsItemDao extends AbstractDao<LocalToolsItem, Long> {

    /**
     * Read by reflection alongside Properties when DaoMaster registers this DAO.
     */
    public static final String TABLENAME = "LOCAL_TOOLS_ITEM";

    /**
     * Properties of entity LocalToolsItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the ordinal and the last is the column name that QueryBuilder
         * conditions use; Properties.IsUse, for example, targets IS_USE.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Size = new Property(1, Long.class, "size", false, "SIZE");
        public final static Property IsCheck = new Property(2, Boolean.class, "isCheck", false, "IS_CHECK");
        public final static Property Type = new Property(3, Integer.class, "type", false, "TYPE");
        public final static Property Version = new Property(4, Integer.class, "version", false, "VERSION");
        public final static Property PicUrl = new Property(5, String.class, "picUrl", false, "PIC_URL");
        public final static Property DirName = new Property(6, String.class, "dirName", false, "DIR_NAME");
        public final static Property LevelName = new Property(7, String.class, "levelName", false, "LEVEL_NAME");
        public final static Property Path = new Property(8, String.class, "path", false, "PATH");
        public final static Property IsDownload = new Property(9, Boolean.class, "isDownload", false, "IS_DOWNLOAD");
        public final static Property IsUse = new Property(10, Boolean.class, "isUse", false, "IS_USE");
    }


    public LocalToolsItemDao(DaoConfig config) {
        super(config);
    }
    
    public LocalToolsItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column is NOT NULL, so any field may be absent. SQLite has no boolean type, which is
        // why the three flags use INTEGER columns.
        db.execSQL("CREATE TABLE " + constraint + "\"LOCAL_TOOLS_ITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SIZE\" INTEGER," + // 1: size
                "\"IS_CHECK\" INTEGER," + // 2: isCheck
                "\"TYPE\" INTEGER," + // 3: type
                "\"VERSION\" INTEGER," + // 4: version
                "\"PIC_URL\" TEXT," + // 5: picUrl
                "\"DIR_NAME\" TEXT," + // 6: dirName
                "\"LEVEL_NAME\" TEXT," + // 7: levelName
                "\"PATH\" TEXT," + // 8: path
                "\"IS_DOWNLOAD\" INTEGER," + // 9: isDownload
                "\"IS_USE\" INTEGER);"); // 10: isUse
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCAL_TOOLS_ITEM\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, LocalToolsItem entity) {
        // Clearing matters because the statement is reused: a skipped null field would otherwise
        // keep the previous entity's value instead of being NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long size = entity.getSize();
        if (size != null) {
            stmt.bindLong(2, size);
        }
 
        Boolean isCheck = entity.getIsCheck();
        if (isCheck != null) {
            // true binds 1 and false binds 0. A null flag leaves the parameter NULL, which
            // readEntity turns back into null, not false.
            stmt.bindLong(3, isCheck ? 1L: 0L);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            // The Integer widens to long for binding and is read back with getInt, so its value is
            // unchanged.
            stmt.bindLong(4, type);
        }
 
        Integer version = entity.getVersion();
        if (version != null) {
            stmt.bindLong(5, version);
        }
 
        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(6, picUrl);
        }
 
        String dirName = entity.getDirName();
        if (dirName != null) {
            stmt.bindString(7, dirName);
        }
 
        String levelName = entity.getLevelName();
        if (levelName != null) {
            stmt.bindString(8, levelName);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(9, path);
        }
 
        Boolean isDownload = entity.getIsDownload();
        if (isDownload != null) {
            stmt.bindLong(10, isDownload ? 1L: 0L);
        }
 
        Boolean isUse = entity.getIsUse();
        if (isUse != null) {
            stmt.bindLong(11, isUse ? 1L: 0L);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LocalToolsItem readEntity(Cursor cursor, int offset) {
        // Values go to the constructor by position in column order. With offset 0, for example,
        // path comes from column 8 and isUse from column 10.
        LocalToolsItem entity = new LocalToolsItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // size
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // isCheck
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // type
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // version
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // picUrl
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // dirName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // levelName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // path
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // isDownload
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0 // isUse
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LocalToolsItem entity, int offset) {
        // Refills an existing object in place instead of allocating one. Every field is
        // overwritten, set to null where the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSize(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        // getShort(...) != 0 reads any nonzero value as true, so a stored 2 reads as true; only 0
        // reads as false.
        entity.setIsCheck(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setVersion(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setPicUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDirName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLevelName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPath(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIsDownload(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setIsUse(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(LocalToolsItem entity, long rowId) {
        // Copies the rowid SQLite assigned back into the object after insert, so an item inserted
        // with a null id gets the new row number.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(LocalToolsItem entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class run update on these entities by id.
        return true;
    }
    
}
