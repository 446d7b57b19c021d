/*
 * Maps RequestMessage objects to and from the REQUEST_MESSAGE table by filling greenDAO's
 * AbstractDao hooks, keyed by the Long id. On a write, AbstractDao calls bindValues to copy the
 * entity fields into a prepared statement. After an insert it calls updateKeyAfterInsert to store
 * the new row id. On a read, readEntity turns a cursor row into an entity, starting at a column
 * offset. The column order is shared by createTable, Properties, bindValues (1-based) and
 * readEntity (0-based from offset). Changing one of them without the others would shift values
 * into the wrong fields.
 */
package com.dramevo.multiplayer.data.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "REQUEST_MESSAGE".
*/
public class RequestMessageDao extends AbstractDao<RequestMessage, Long> {

    /**
     * Unquoted table name, for code that builds SQL against this table. It must stay equal to the
     * quoted name used in createTable and dropTable.
     */
    public static final String TABLENAME = "REQUEST_MESSAGE";

    /**
     * Properties of entity RequestMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal, which matches readEntity's offset
         * index and is one less than the bindValues parameter index. The true flag marks the
         * primary key, and the last argument is the real column name, so Id maps to "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Sender = new Property(1, Long.class, "sender", false, "SENDER");
        public final static Property Receiver = new Property(2, Long.class, "receiver", false, "RECEIVER");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property PicUrl = new Property(4, String.class, "picUrl", false, "PIC_URL");
        public final static Property Sex = new Property(5, Integer.class, "sex", false, "SEX");
        public final static Property Text = new Property(6, String.class, "text", false, "TEXT");
        public final static Property IsAccept = new Property(7, Boolean.class, "isAccept", false, "IS_ACCEPT");
        public final static Property Time = new Property(8, Long.class, "time", false, "TIME");
    }


    public RequestMessageDao(DaoConfig config) {
        super(config);
    }
    
    public RequestMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // In SQLite, "_id" declared INTEGER PRIMARY KEY aliases the rowid. An insert with no id
        // bound therefore gets a fresh key, and that key is the rowId later passed to
        // updateKeyAfterInsert.
        db.execSQL("CREATE TABLE " + constraint + "\"REQUEST_MESSAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SENDER\" INTEGER," + // 1: sender
                "\"RECEIVER\" INTEGER," + // 2: receiver
                "\"NAME\" TEXT," + // 3: name
                "\"PIC_URL\" TEXT," + // 4: picUrl
                "\"SEX\" INTEGER," + // 5: sex
                "\"TEXT\" TEXT," + // 6: text
                "\"IS_ACCEPT\" INTEGER," + // 7: isAccept
                "\"TIME\" INTEGER);"); // 8: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists, SQLite raises an error when the table is absent. With it, the drop is
        // skipped silently.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REQUEST_MESSAGE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, RequestMessage entity) {
        // The statement is reused across entities, and a binding stays until it is cleared.
        // Clearing first makes each parameter skipped below fall back to NULL instead of keeping
        // the previous entity's value.
        stmt.clearBindings();
 
        // A null id is left unbound, so the insert sends NULL for "_id" and SQLite assigns the
        // next row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long sender = entity.getSender();
        if (sender != null) {
            stmt.bindLong(2, sender);
        }
 
        Long receiver = entity.getReceiver();
        if (receiver != null) {
            stmt.bindLong(3, receiver);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(5, picUrl);
        }
 
        Integer sex = entity.getSex();
        if (sex != null) {
            // The Integer is widened to long because SQLiteStatement binds integers only as long.
            stmt.bindLong(6, sex);
        }
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(7, text);
        }
 
        Boolean isAccept = entity.getIsAccept();
        if (isAccept != null) {
            // SQLite has no boolean type, so true is written as 1 and false as 0. A null isAccept
            // leaves the parameter NULL.
            stmt.bindLong(8, isAccept ? 1L: 0L);
        }
 
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(9, time);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, found at the start of this entity's columns. The offset lets
        // the entity's columns start later in a wider row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public RequestMessage readEntity(Cursor cursor, int offset) {
        // Reads column offset plus ordinal for each field. With offset 0, sender is column 1 and
        // isAccept is column 7. With offset 5, as when five other columns come first, they are
        // columns 6 and 12. A NULL column gives a null field instead of the cursor's 0 or empty
        // default.
        RequestMessage entity = new RequestMessage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // sender
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // receiver
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // picUrl
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // sex
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // text
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // isAccept
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8) // time
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RequestMessage entity, int offset) {
        // Overwrites every field of an existing instance from the cursor, using the same offsets
        // as the constructing readEntity. Fields whose column is NULL become null rather than
        // keeping old values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSender(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setReceiver(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPicUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSex(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setText(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // Any non-zero stored value reads as true. Stored 1 gives true, 0 gives false, and NULL
        // gives null.
        entity.setIsAccept(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setTime(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(RequestMessage entity, long rowId) {
        // Writes the SQLite row id back into the entity, so a caller that inserted with a null id
        // can read the key afterwards. The same value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(RequestMessage entity) {
        // A null entity gives a null key instead of throwing. An entity that has not been inserted
        // also gives null, because its id is unset.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returns true, in line with this DAO writing into existing instances through the
        // setter-based readEntity and updateKeyAfterInsert.
        return true;
    }
    
}
