/*
 * Plain profile holder; sex is an int code and birthday is a string, with no parsing here.
 */
package com.valvovel.bonus.bean;

/**
 * 个人资料：sex 为 1 是男
 */
public class Bean4PersonInfo extends BaseBean {
    public int userId;
    public String userName;
    public String favImg;
    public int sex;
    public String birthday;
    public String mobile;
}
