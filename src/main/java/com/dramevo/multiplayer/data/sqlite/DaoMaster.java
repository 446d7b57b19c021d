/*
 * Owns the database schema at version 1. Static helpers create or drop every entity table in one
 * pass, an SQLiteOpenHelper subclass builds the tables on a fresh database, and the DaoMaster
 * instance registers a DaoConfig for each DAO class. Typical use is to open the database through
 * an OpenHelper, wrap it in a DaoMaster, then call newSession to get the DAOs. Each session copies
 * the shared configs into its own, so sessions keep separate entity caches.
 */
package com.dramevo.multiplayer.data.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/** 
 * Master of DAO (schema version 1): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to SQLiteOpenHelper as the version; raising it makes Android call onUpgrade on
     * databases stored with a lower number. Any change to a table's columns needs it raised,
     * because onCreate runs only once per database file.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, each CREATE fails with an SQL error if its table already exists.
        BlackDao.createTable(db, ifNotExists);
        CommonProblemsDao.createTable(db, ifNotExists);
        FansDao.createTable(db, ifNotExists);
        FocusDao.createTable(db, ifNotExists);
        FriendCacheDao.createTable(db, ifNotExists);
        HistoryIntoDao.createTable(db, ifNotExists);
        LocalToolsItemDao.createTable(db, ifNotExists);
        McVersionDao.createTable(db, ifNotExists);
        RequestMessageDao.createTable(db, ifNotExists);
        RoomDbDao.createTable(db, ifNotExists);
        StudioDao.createTable(db, ifNotExists);
        SubjectsDao.createTable(db, ifNotExists);
        VisitorCacheDao.createTable(db, ifNotExists);
        WebMapItemDao.createTable(db, ifNotExists);
        WebPluginsItemDao.createTable(db, ifNotExists);
        WebSkinItemDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, the drops run even when some tables were never created.
        BlackDao.dropTable(db, ifExists);
        CommonProblemsDao.dropTable(db, ifExists);
        FansDao.dropTable(db, ifExists);
        FocusDao.dropTable(db, ifExists);
        FriendCacheDao.dropTable(db, ifExists);
        HistoryIntoDao.dropTable(db, ifExists);
        LocalToolsItemDao.dropTable(db, ifExists);
        McVersionDao.dropTable(db, ifExists);
        RequestMessageDao.dropTable(db, ifExists);
        RoomDbDao.dropTable(db, ifExists);
        StudioDao.dropTable(db, ifExists);
        SubjectsDao.dropTable(db, ifExists);
        VisitorCacheDao.dropTable(db, ifExists);
        WebMapItemDao.dropTable(db, ifExists);
        WebPluginsItemDao.dropTable(db, ifExists);
        WebSkinItemDao.dropTable(db, ifExists);
    }

    /**
     * Left abstract because onUpgrade is not implemented here; subclasses decide what happens to
     * stored data on a version change.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // onCreate runs only when the database file is first created, so creating the tables
            // without IF NOT EXISTS is fine here.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Every row in every table is lost: the tables are dropped, then recreated empty
            // through onCreate.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        // The base class keeps db and fills daoConfigMap. Each registerDaoClass builds a DaoConfig
        // by reading that class's TABLENAME and Properties, and newSession later looks these
        // configs up by class.
        super(db, SCHEMA_VERSION);
        registerDaoClass(BlackDao.class);
        registerDaoClass(CommonProblemsDao.class);
        registerDaoClass(FansDao.class);
        registerDaoClass(FocusDao.class);
        registerDaoClass(FriendCacheDao.class);
        registerDaoClass(HistoryIntoDao.class);
        registerDaoClass(LocalToolsItemDao.class);
        registerDaoClass(McVersionDao.class);
        registerDaoClass(RequestMessageDao.class);
        registerDaoClass(RoomDbDao.class);
        registerDaoClass(StudioDao.class);
        registerDaoClass(SubjectsDao.class);
        registerDaoClass(VisitorCacheDao.class);
        registerDaoClass(WebMapItemDao.class);
        registerDaoClass(WebPluginsItemDao.class);
        registerDaoClass(WebSkinItemDao.class);
    }

    public DaoSession newSession() {
        // The default Session scope caches loaded entities by key. Loading the same key twice in
        // one session returns the same object until clear is called.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
