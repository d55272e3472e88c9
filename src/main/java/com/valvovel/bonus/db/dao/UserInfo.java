/*
 * Holds one UserInfo table row as read by UserInfoDao.
 */
package com.valvovel.bonus.db.dao;

public class UserInfo {
    public String userName;
    public String password;
    public String time;
}
