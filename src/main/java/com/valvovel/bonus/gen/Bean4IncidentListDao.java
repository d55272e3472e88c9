/*
 * Maps Bean4IncidentList onto INCIDENT_LIST: an autoincrement _id plus a NOT NULL USER_ID integer.
 * On insert, the id is bound at parameter 1 only when set, which lets SQLite assign it, and userId
 * is always bound at parameter 2. updateKeyAfterInsert writes the assigned rowid back into the
 * entity. readEntity fills id and userId from columns offset+0 and offset+1.
 */
package com.valvovel.bonus.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valvovel.bonus.bean.Bean4IncidentList;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "INCIDENT_LIST".
 */
public class Bean4IncidentListDao extends AbstractDao<Bean4IncidentList, Long> {

    public static final String TABLENAME = "INCIDENT_LIST";

    /**
     * Properties of entity Bean4IncidentList.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Ordinal 1 and column USER_ID must stay aligned with bind parameter 2 and cursor column
         * offset+1.
         */
        public final static Property UserId = new Property(1, int.class, "userId", false, "USER_ID");
    }

    public Bean4IncidentListDao(DaoConfig config) {
        super(config);
    }

    public Bean4IncidentListDao(DaoConfig config, BonusDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // USER_ID is NOT NULL, matching the primitive int field, which can never hold null.
        db.execSQL("CREATE TABLE " + constraint + "\"INCIDENT_LIST\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER NOT NULL" + ");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INCIDENT_LIST\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Bean4IncidentList entity) {
        // Clears bindings left from a previous entity, so a null id is sent as NULL and not as the
        // old value.
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // userId is a primitive int, so it is bound every time, and 0 is stored when it was never
        // set.
        stmt.bindLong(2, entity.userId);
    }

    /**
     * Must stay in step with the DatabaseStatement overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Bean4IncidentList entity) {
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.userId);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Bean4IncidentList readEntity(Cursor cursor, int offset) {
        Bean4IncidentList entity = new Bean4IncidentList();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Bean4IncidentList entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        // No null check is needed, because the NOT NULL column always holds a value.
        entity.userId = cursor.getInt(offset + 1);
    }

    @Override
    protected final Long updateKeyAfterInsert(Bean4IncidentList entity, long rowId) {
        // For example, a returned rowId of 12 sets entity.id to 12 and is also returned as the
        // key.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(Bean4IncidentList entity) {
        return entity != null ? entity.id : null;
    }

    /**
     * Unlike getKey, this needs a non-null entity.
     */
    @Override
    public boolean hasKey(Bean4IncidentList entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
