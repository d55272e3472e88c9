/*
 * Template content string keyed by an int pId.
 */
package com.valvovel.bonus.bean;

public class Bean4MallTemplate extends BaseBean{
    public int pId;
    public String content;
}
