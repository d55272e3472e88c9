/*
 * Holds one game server's display name and id, both as strings.
 */
package com.valvovel.bonus.bean;

public class Bean4ServerList extends BaseBean {
    public String gameSeaverName;
    public String gameSeaverId;
}
