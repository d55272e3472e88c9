/*
 * Holds the bottom bar's tab list; visible starts true.
 */
package com.valvovel.bonus.bean;

import java.util.List;

/**
 * 首页模板的底部导航栏
 */
public class Bean4NewTabbar extends BaseBean {
    public boolean visible = true;
    public List<Bean4NewTab> tabbarList;
}
