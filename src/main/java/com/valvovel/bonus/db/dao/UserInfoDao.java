/*
 * Reads and writes the UserInfo table through UserDbHelper. Each method opens the database, runs
 * one insert, update, delete or query, and closes it. Rows are matched by username, and reads are
 * returned as UserInfo objects.
 */
package com.valvovel.bonus.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valvovel.bonus.db.UserDbHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UserInfoDao {

    UserDbHelper mUserDbHelper;

    public UserInfoDao(Context ctx) {
        mUserDbHelper = new UserDbHelper(ctx);
    }

    /**
     * Stores the pair with the current local time, formatted as yyyy-MM-dd HH:mm:ss. The table has
     * no unique constraint, so calling this twice with the same name leaves two rows.
     */
    public void addUser(String userName, String password) {
        SQLiteDatabase db = mUserDbHelper.getWritableDatabase();
        // 实例化常量值
        ContentValues cValue = new ContentValues();
        Date d = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = sdf.format(d);

        cValue.put(UserDbHelper.userName, userName);
        cValue.put(UserDbHelper.password, password);
        cValue.put(UserDbHelper.time, time);
        // 调用insert方法，将数据插入数据库
        db.insert(UserDbHelper.TabName, null, cValue);
        // 关闭数据库
        db.close();
    }

    //修改数据库数据
    public void update(String un, String pwd) {
        SQLiteDatabase db = mUserDbHelper.getWritableDatabase();
        ContentValues cValue = new ContentValues();
        cValue.put(UserDbHelper.password, pwd);
        // Changes only the password, on every row whose username matches; the time column keeps
        // its insert value.
        db.update(UserDbHelper.TabName, cValue, UserDbHelper.userName + "=?", new String[]{un});
        db.close();
    }

    //删除数据
    public void delete(String un) {
        SQLiteDatabase db = mUserDbHelper.getWritableDatabase();
        // Removes every row with this username; a name with no row deletes nothing.
        db.delete(UserDbHelper.TabName, UserDbHelper.userName + "=?", new String[]{un});
        db.close();
    }

    //查询所有的数据
    public List<UserInfo> queryAll() {
        List<UserInfo> list = new ArrayList<UserInfo>();
        SQLiteDatabase db = mUserDbHelper.getReadableDatabase();
        // A null projection returns all columns, and the rows come in no set order.
        Cursor c = db.query(UserDbHelper.TabName, null, null, null, null, null, null);
        while (c.moveToNext()) {
            UserInfo uu = new UserInfo();
            uu.userName = c.getString(c.getColumnIndex("username"));
            uu.password = c.getString(c.getColumnIndex("password"));
            uu.time = c.getString(c.getColumnIndex("time"));
            list.add(uu);
        }
        // The cursor is closed before the database, since it reads from that open connection.
        c.close();
        db.close();
        return list;
    }

    //查询内容
    //int getColumnIndex(String columnName)：返回某一列名称所在的位置索引。
    public UserInfo query(String un) {
        // Returns the first matching row, or null when no username matches.
        SQLiteDatabase db = mUserDbHelper.getReadableDatabase();
        Cursor c = db.query(UserDbHelper.TabName,
                null,
                //查询条件
                UserDbHelper.userName + "=?",
                //查询根据的参数
                new String[]{un}, null, null,
                null);
        UserInfo uu = null;
        //获取第一条记录各种字段的值
        if (c.moveToNext()) {
            uu = new UserInfo();
            uu.userName = c.getString(c.getColumnIndex(UserDbHelper.userName));
            uu.password = c.getString(c.getColumnIndex("password"));
            uu.time = c.getString(c.getColumnIndex("time"));
        }
        c.close();
        db.close();
        return uu;
    }
}
