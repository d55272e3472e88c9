/*
 * Plain account record: user id, account, creation time, state and type.
 */
package com.valvovel.bonus.bean;

public class Bean4ScoreAccount  extends BaseBean{
    public int userId;
    public String account;
    public String createTime;
    public String state;
    public String type;
}
