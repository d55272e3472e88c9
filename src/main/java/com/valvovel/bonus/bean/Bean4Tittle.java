/*
 * Holds three title strings and an isShow flag that defaults to false.
 */
package com.valvovel.bonus.bean;

public class Bean4Tittle extends BaseBean {
    public boolean isShow = false;
    public String firstTitle;
    public String secondTitle;
    public String thirdTitle;
}
