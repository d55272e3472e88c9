package com.valvovel.bonus.bean;

import java.util.ArrayList;
import java.util.List;

/** 用于新版首页Banner的型类
 */
public class Bean4Banner extends BaseBean {
    public List<Bean4NewBanner> list;

    public String marginTop;




    /**
     * Starts list as an empty ArrayList so callers can add to it without a null check; marginTop
     * stays null.
     */
    public Bean4Banner(){
        list = new ArrayList<>();
    }

}
