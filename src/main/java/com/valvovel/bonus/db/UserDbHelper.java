/*
 * SQLiteOpenHelper for the local database UserDB at schema version 1. It creates a UserInfo table
 * with an autoincrement id and username, password and time text columns. The table and column name
 * constants are public so UserInfoDao can build its queries with them.
 */
package com.valvovel.bonus.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class UserDbHelper extends SQLiteOpenHelper {
    // 数据库名字
    private static final String DBName = "UserDB";
    public static final String TabName = "UserInfo";
    public static final String userName = "username";
    public static final String password = "password";
    public static final String time = "time";

    public UserDbHelper(Context context) {
        super(context, DBName, null, 1);
    }

    /**
     * Android calls this only when the database file does not exist yet.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        //实现数据库表的创建
        String sql = "create table " + TabName + " (id integer primary key "
                + "autoincrement, " + userName + " varchar(40), " + password +
                " varchar(40),time" + " varchar(40))";
        db.execSQL(sql);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion,
            int newVersion) {

    }
}
