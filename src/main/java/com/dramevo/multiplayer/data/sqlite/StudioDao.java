/*
 * Maps Studio objects to and from the STUDIO table by filling greenDAO's AbstractDao hooks, keyed
 * by the Long id. bindValues copies fields into a reused statement for writes.
 * updateKeyAfterInsert stores the assigned row id. readEntity rebuilds an entity, or refreshes
 * one, from cursor columns that start at an offset. Column positions are shared by createTable,
 * Properties, bindValues (1-based) and readEntity (0-based plus offset), so they must stay
 * aligned.
 */
package com.dramevo.multiplayer.data.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "STUDIO".
*/
public class StudioDao extends AbstractDao<Studio, Long> {

    public static final String TABLENAME = "STUDIO";

    /**
     * Properties of entity Studio.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinal argument doubles as the cursor index relative to the offset. SubjectType at
         * ordinal 5 is read from column offset plus 5 and bound to parameter 6.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property IconUrl = new Property(2, String.class, "iconUrl", false, "ICON_URL");
        public final static Property Synopsis = new Property(3, String.class, "synopsis", false, "SYNOPSIS");
        public final static Property Type = new Property(4, String.class, "type", false, "TYPE");
        public final static Property SubjectType = new Property(5, String.class, "subjectType", false, "SUBJECT_TYPE");
    }


    public StudioDao(DaoConfig config) {
        super(config);
    }
    
    public StudioDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" as INTEGER PRIMARY KEY is SQLite's rowid alias, so leaving it NULL on insert
        // yields a generated key. The remaining columns are TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"STUDIO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"ICON_URL\" TEXT," + // 2: iconUrl
                "\"SYNOPSIS\" TEXT," + // 3: synopsis
                "\"TYPE\" TEXT," + // 4: type
                "\"SUBJECT_TYPE\" TEXT);"); // 5: subjectType
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STUDIO\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Studio entity) {
        // Resets all parameters to NULL first, because the statement is reused and an unbound
        // parameter would otherwise keep the last entity's value.
        stmt.clearBindings();
 
        // A null id stays unbound, and SQLite then picks the row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(3, iconUrl);
        }
 
        String synopsis = entity.getSynopsis();
        if (synopsis != null) {
            stmt.bindString(4, synopsis);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }
 
        String subjectType = entity.getSubjectType();
        if (subjectType != null) {
            stmt.bindString(6, subjectType);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Studio readEntity(Cursor cursor, int offset) {
        // Reads each column at offset plus ordinal and maps NULL to null. For example, with offset
        // 2, name is read from column 3 and subjectType from column 7.
        Studio entity = new Studio( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // iconUrl
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // synopsis
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // type
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // subjectType
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Studio entity, int offset) {
        // Overwrites all six fields of an existing instance, so stale values do not survive a
        // refresh.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIconUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSynopsis(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSubjectType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Studio entity, long rowId) {
        // Copies the SQLite row id into the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Studio entity) {
        // A null entity, or one not yet inserted, yields a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returns true, matching the setter-based writes done by readEntity and
        // updateKeyAfterInsert.
        return true;
    }
    
}
