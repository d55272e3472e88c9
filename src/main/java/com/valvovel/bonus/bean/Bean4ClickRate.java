/*
 * Pairs a Bean4Buffer with an offset string; fields only.
 */
package com.valvovel.bonus.bean;

/** 浏览量
*/
public class Bean4ClickRate extends BaseBean {

    public Bean4Buffer buffer;
    public String offset;
}
