/*
 * Ties the three DAO classes to one database at schema version 1. createAllTables and
 * dropAllTables call each DAO's static table method in a fixed order. The constructor registers
 * each DAO class, so the base class keeps a DaoConfig per class in daoConfigMap, which newSession
 * hands to BonusDaoSession. OpenHelper builds the tables on a new database, while DevOpenHelper
 * handles any version change by dropping and recreating every table, so all stored rows are lost.
 */
package com.valvovel.bonus.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class BonusDaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the base master and to the open helper. Raising it sends an existing database
     * through onUpgrade.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        Bean4UserBaseListDao.createTable(db, ifNotExists);
        Bean4AndroidListDao.createTable(db, ifNotExists);
        Bean4IncidentListDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        Bean4UserBaseListDao.dropTable(db, ifExists);
        Bean4AndroidListDao.dropTable(db, ifExists);
        Bean4IncidentListDao.dropTable(db, ifExists);
    }

    public BonusDaoMaster(SQLiteDatabase db) {
        // Wraps a raw Android SQLiteDatabase in greenDAO's Database interface, then goes through
        // the other constructor.
        this(new StandardDatabase(db));
    }

    public BonusDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // BonusDaoSession looks up each config by DAO class and clones it. A class not registered
        // here would come back null from the map there.
        registerDaoClass(Bean4UserBaseListDao.class);
        registerDaoClass(Bean4AndroidListDao.class);
        registerDaoClass(Bean4IncidentListDao.class);
    }

    public BonusDaoSession newSession() {
        // The default identity scope, IdentityScopeType.Session, caches loaded entities per
        // session, so one key yields the same object within that session.
        return new BonusDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public BonusDaoSession newSession(IdentityScopeType type) {
        return new BonusDaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // The false flag makes creation fail if a table already exists; onCreate runs only for
            // a database that has no tables yet.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // The true flag keeps the drop from failing when a table is absent. onCreate then
            // rebuilds the current schema with empty tables.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
