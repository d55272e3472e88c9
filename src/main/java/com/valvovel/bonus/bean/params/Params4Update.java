/*
 * Version check request carrying the client value, phone and current version number.
 */
package com.valvovel.bonus.bean.params;

public class Params4Update extends BaseParams{
    public int client;
    public String phone;
    public String versionNumber;
}
