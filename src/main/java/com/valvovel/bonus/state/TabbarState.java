/*
 * Mutable tabbar state with no constructor: visible starts true and tabbar starts null.
 */
package com.valvovel.bonus.state;

import com.valvovel.bonus.bean.Bean4NewTabbar;

public class TabbarState {
    public boolean visible = true;
    public Bean4NewTabbar tabbar;
}
