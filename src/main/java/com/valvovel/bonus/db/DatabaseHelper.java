/*
 * ORMLite helper for a version-1 SQLite file that holds the User table. One process-wide instance
 * is created lazily through getHelper. The User DAO is cached on that instance until close clears
 * it.
 */
package com.valvovel.bonus.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.valvovel.bonus.bean.User;

import java.sql.SQLException;

/**
 * ORMLite 数据库帮助类，保存 tb_user 表
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String DB_NAME = "ormlite_bonus.db";
    private static final int DB_VERSION = 1;

    /**
     * Created and read only inside the synchronized getHelper.
     */
    private static DatabaseHelper instance;

    private Dao<User, Integer> userDao;

    private DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * 单例获取
     */
    public static synchronized DatabaseHelper getHelper(Context context) {
        if (instance == null) {
            // Uses the application context so the long-lived singleton does not keep the caller's
            // Activity alive; later calls ignore their context argument.
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, User.class);
        } catch (SQLException e) {
            // The overridden callback cannot throw SQLException, so the failure is rethrown
            // unchecked and opening the database fails.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // An upgrade discards every stored user: the table is dropped with errors ignored and
            // then recreated empty by onCreate.
            TableUtils.dropTable(connectionSource, User.class, true);
            onCreate(database, connectionSource);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Synchronized so that concurrent first calls create only one DAO.
     */
    public synchronized Dao<User, Integer> getUserDao() throws SQLException {
        if (userDao == null) {
            userDao = getDao(User.class);
        }
        return userDao;
    }

    @Override
    public void close() {
        super.close();
        // Cleared so that a getUserDao call after close fetches a new DAO instead of the old one.
        userDao = null;
    }
}
