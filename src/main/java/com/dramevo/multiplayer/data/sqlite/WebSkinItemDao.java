/*
 * Maps WebSkinItem to the SQLite table WEB_SKIN_ITEM for the greenDAO base class. Properties gives
 * each field's ordinal and column name, and createTable and dropTable manage the schema.
 * bindValues writes an entity into a prepared statement, readEntity and readKey read one back from
 * a cursor, and updateKeyAfterInsert stores the new row id in the entity. The same column order is
 * repeated in Properties, in the CREATE TABLE text, in the bind positions and in the cursor
 * offsets, so a column added or moved in one place must be changed in all four.
 */
package com.dramevo.multiplayer.data.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "WEB_SKIN_ITEM".
*/
public class WebSkinItemDao extends AbstractDao<WebSkinItem, Long> {

    /**
     * Unquoted table name; the SQL below quotes the same literal.
     */
    public static final String TABLENAME = "WEB_SKIN_ITEM";

    /**
     * Properties of entity WebSkinItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 and the only primary-key property; its column is named _id rather than ID,
         * unlike the other columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Desc = new Property(2, String.class, "desc", false, "DESC");
        public final static Property Type = new Property(3, String.class, "type", false, "TYPE");
        public final static Property Author = new Property(4, String.class, "author", false, "AUTHOR");
        public final static Property PicUrl1 = new Property(5, String.class, "picUrl1", false, "PIC_URL1");
        public final static Property PicUrl2 = new Property(6, String.class, "picUrl2", false, "PIC_URL2");
        public final static Property PicUrl3 = new Property(7, String.class, "picUrl3", false, "PIC_URL3");
        public final static Property DownLoadUrl = new Property(8, String.class, "downLoadUrl", false, "DOWN_LOAD_URL");
        public final static Property Studio = new Property(9, String.class, "studio", false, "STUDIO");
        public final static Property ReleaseTime = new Property(10, String.class, "releaseTime", false, "RELEASE_TIME");
        /**
         * Size, DownTimes and Version are Long properties stored in INTEGER columns.
         */
        public final static Property Size = new Property(11, Long.class, "size", false, "SIZE");
        public final static Property DownTimes = new Property(12, Long.class, "downTimes", false, "DOWN_TIMES");
        public final static Property Version = new Property(13, Long.class, "version", false, "VERSION");
        public final static Property FilePath = new Property(14, String.class, "filePath", false, "FILE_PATH");
    }


    public WebSkinItemDao(DaoConfig config) {
        super(config);
    }
    
    public WebSkinItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing instead of failing with an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is declared INTEGER PRIMARY KEY, which in SQLite aliases the rowid, so inserting a
        // NULL id makes SQLite pick the next key. No column has NOT NULL, matching the
        // all-nullable entity.
        db.execSQL("CREATE TABLE " + constraint + "\"WEB_SKIN_ITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"DESC\" TEXT," + // 2: desc
                "\"TYPE\" TEXT," + // 3: type
                "\"AUTHOR\" TEXT," + // 4: author
                "\"PIC_URL1\" TEXT," + // 5: picUrl1
                "\"PIC_URL2\" TEXT," + // 6: picUrl2
                "\"PIC_URL3\" TEXT," + // 7: picUrl3
                "\"DOWN_LOAD_URL\" TEXT," + // 8: downLoadUrl
                "\"STUDIO\" TEXT," + // 9: studio
                "\"RELEASE_TIME\" TEXT," + // 10: releaseTime
                "\"SIZE\" INTEGER," + // 11: size
                "\"DOWN_TIMES\" INTEGER," + // 12: downTimes
                "\"VERSION\" INTEGER," + // 13: version
                "\"FILE_PATH\" TEXT);"); // 14: filePath
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is missing raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WEB_SKIN_ITEM\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, WebSkinItem entity) {
        // The base DAO reuses prepared statements, and null fields below are skipped rather than
        // bound. Without this clear, a null field would keep the value bound for the previous
        // entity, and a null id would reuse the previous key.
        stmt.clearBindings();
 
        // Statement positions are 1-based, one above each Property ordinal, so id is position 1
        // and filePath is position 15.
        Long id = entity.getId();
        // A null id leaves position 1 as NULL, so the insert gets a rowid from SQLite.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(3, desc);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(5, author);
        }
 
        String picUrl1 = entity.getPicUrl1();
        if (picUrl1 != null) {
            stmt.bindString(6, picUrl1);
        }
 
        String picUrl2 = entity.getPicUrl2();
        if (picUrl2 != null) {
            stmt.bindString(7, picUrl2);
        }
 
        String picUrl3 = entity.getPicUrl3();
        if (picUrl3 != null) {
            stmt.bindString(8, picUrl3);
        }
 
        String downLoadUrl = entity.getDownLoadUrl();
        if (downLoadUrl != null) {
            stmt.bindString(9, downLoadUrl);
        }
 
        String studio = entity.getStudio();
        if (studio != null) {
            stmt.bindString(10, studio);
        }
 
        String releaseTime = entity.getReleaseTime();
        if (releaseTime != null) {
            stmt.bindString(11, releaseTime);
        }
 
        // Long fields go through bindLong and String fields through bindString, matching the
        // INTEGER and TEXT column types.
        Long size = entity.getSize();
        if (size != null) {
            stmt.bindLong(12, size);
        }
 
        Long downTimes = entity.getDownTimes();
        if (downTimes != null) {
            stmt.bindLong(13, downTimes);
        }
 
        Long version = entity.getVersion();
        if (version != null) {
            stmt.bindLong(14, version);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(15, filePath);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column. It is 0 for a plain query and
        // larger when the entity's columns follow other columns in the result.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public WebSkinItem readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal, and NULL is checked first because
        // getLong would return 0 for it. With offset 3, for example, name is read from cursor
        // column 4 and filePath from column 17.
        WebSkinItem entity = new WebSkinItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // desc
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // type
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // author
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // picUrl1
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // picUrl2
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // picUrl3
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // downLoadUrl
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // studio
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // releaseTime
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // size
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // downTimes
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // version
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // filePath
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WebSkinItem entity, int offset) {
        // Same reads as the constructor-based version, but overwrites every field of an existing
        // entity, so a column that is NULL also nulls the field.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDesc(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAuthor(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPicUrl1(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPicUrl2(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPicUrl3(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDownLoadUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStudio(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setReleaseTime(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSize(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setDownTimes(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setVersion(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setFilePath(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(WebSkinItem entity, long rowId) {
        // Writes SQLite's rowid back into the entity. Because _id aliases the rowid, the entity's
        // id then matches the row's key for later updates and deletes.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(WebSkinItem entity) {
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
        // Every column has a setter, so the base DAO may change an entity in place, for example
        // when writing the key back after an insert.
        return true;
    }
    
}
