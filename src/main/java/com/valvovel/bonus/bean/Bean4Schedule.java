/*
 * One progress entry: a message and its time, both strings.
 */
package com.valvovel.bonus.bean;

public class Bean4Schedule  extends BaseBean{
    public String msg;
    public String time;
}
