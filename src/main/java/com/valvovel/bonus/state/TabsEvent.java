/*
 * A plain event holder: the constructor copies all five arguments into public mutable fields,
 * which receivers read directly without getters.
 */
package com.valvovel.bonus.state;

import com.valvovel.bonus.bean.Bean4Tabs;

/**
 * 首页模板的顶部tab：选中的位置和建tab时传给各页面的模板内容
 */
public class TabsEvent {
    public Bean4Tabs tabs;
    public int selectedIndex;
    public String content;
    public int tempId;
    public int page;

    public TabsEvent(Bean4Tabs tabs, int selectedIndex, String content, int tempId, int page) {
        this.tabs = tabs;
        this.selectedIndex = selectedIndex;
        this.content = content;
        this.tempId = tempId;
        this.page = page;
    }
}
