/*
 * Maps CommonProblems objects to rows of the COMMON_PROBLEMS table for the greenDAO AbstractDao
 * base class, which runs the SQL and calls the hooks here on each insert, load and update.
 * createTable and dropTable are static, so DaoMaster can call them on an open database before any
 * DAO exists. Every hook addresses a column by the same position: id at 0, problems at 1 and
 * answer at 2. The Properties ordinals, the CREATE TABLE order, the bind indices and the cursor
 * offsets must therefore change together.
 */
package com.dramevo.multiplayer.data.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "COMMON_PROBLEMS".
*/
public class CommonProblemsDao extends AbstractDao<CommonProblems, Long> {

    /**
     * greenDAO's DaoConfig reads this constant and the Properties class by reflection when
     * DaoMaster registers the DAO, so renaming either one breaks registration.
     */
    public static final String TABLENAME = "COMMON_PROBLEMS";

    /**
     * Properties of entity CommonProblems.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Problems = new Property(1, String.class, "problems", false, "PROBLEMS");
        public final static Property Answer = new Property(2, String.class, "answer", false, "ANSWER");
    }


    public CommonProblemsDao(DaoConfig config) {
        super(config);
    }
    
    public CommonProblemsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"COMMON_PROBLEMS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PROBLEMS\" TEXT," + // 1: problems
                "\"ANSWER\" TEXT);"); // 2: answer
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMMON_PROBLEMS\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, CommonProblems entity) {
        // Clearing is needed because the base class reuses this statement. A null field skips its
        // bind, so without the clear it would keep the previous entity's value instead of becoming
        // NULL. Bind indices are the property ordinal plus one, so answer (ordinal 2) binds at 3.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite assigns the next rowid to the INTEGER
        // PRIMARY KEY column; updateKeyAfterInsert then copies it back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String problems = entity.getProblems();
        if (problems != null) {
            stmt.bindString(2, problems);
        }
 
        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(3, answer);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CommonProblems readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, which matters when they follow
        // other columns: with offset 4, answer is read from column 6. Each isNull check keeps SQL
        // NULL as Java null rather than 0 or an empty string.
        CommonProblems entity = new CommonProblems( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // problems
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // answer
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CommonProblems entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProblems(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAnswer(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(CommonProblems entity, long rowId) {
        // Called after an insert with the rowid SQLite chose, so the caller's object carries its
        // new key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CommonProblems entity) {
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
