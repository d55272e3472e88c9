/*
 * Tab group settings: display flags kept as strings, sort order, click type, default selection and
 * a nested list of Bean4NewTab entries.
 */
package com.valvovel.bonus.bean;

import java.util.List;

/**
 * 首页商品列表的  竖向 Tab
 */
public class Bean4Tabs extends BaseBean {

    public String tabBackground;
    public int sort;
    public String isShow;
    public String dropdownBgColor;
    public String isDropdown;
    public String isBgImg;
    public int type;//1 可点击   0不可点击
    /**
     * Starts at 1 rather than Java's default of 0.
     */
    public int isDefault = 1;//  默认选中 tab;

    public List<Bean4NewTab> tabList;

}
