/*
 * Maps Bean4UserBaseList entities to the one-column USER_BASE_LIST table for greenDAO, keyed by a
 * nullable Long id stored in column _id. BonusDaoMaster calls the static createTable and
 * dropTable. AbstractDao calls the instance methods: bindValues fills insert and update statements
 * from the entity, readKey and readEntity read a cursor row starting at a given offset, and
 * updateKeyAfterInsert writes the generated row id back into the entity.
 */
package com.valvovel.bonus.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valvovel.bonus.bean.Bean4UserBaseList;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_BASE_LIST".
 */
public class Bean4UserBaseListDao extends AbstractDao<Bean4UserBaseList, Long> {

    public static final String TABLENAME = "USER_BASE_LIST";

    /**
     * Properties of entity Bean4UserBaseList.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Index 0 is the column's position, which matches the offset + 0 reads below and bind slot
         * 1, since statement slots count from 1. The true flag marks the column as the primary
         * key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public Bean4UserBaseListDao(DaoConfig config) {
        super(config);
    }

    public Bean4UserBaseListDao(DaoConfig config, BonusDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With INTEGER PRIMARY KEY AUTOINCREMENT, SQLite assigns the id whenever none is bound.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_BASE_LIST\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT " + ");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_BASE_LIST\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Bean4UserBaseList entity) {
        // Clearing first keeps a value left from an earlier use of a reused statement out of this
        // row. When id is null, slot 1 stays unbound, so SQLite assigns a new id.
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }

    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Bean4UserBaseList entity) {
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }

    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the key be read when this entity's columns start partway through a
        // joined row. A NULL column gives a null key instead of a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Bean4UserBaseList readEntity(Cursor cursor, int offset) {
        Bean4UserBaseList entity = new Bean4UserBaseList();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Bean4UserBaseList entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);

    }

    @Override
    protected final Long updateKeyAfterInsert(Bean4UserBaseList entity, long rowId) {
        // For example, rowId 7 sets entity.id to 7, so later updates and deletes address that row.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(Bean4UserBaseList entity) {
        // getKey accepts a null entity, but hasKey below expects a non-null one.
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(Bean4UserBaseList entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run update calls for this entity.
        return true;
    }
}
