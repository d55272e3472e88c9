/*
 * One banner group with margin, sort, type and name, holding its Bean4NewBanner entries.
 */
package com.valvovel.bonus.bean;

import java.util.ArrayList;
import java.util.List;

/** 存放顶部Banner的数据类
*/
public class Bean4BannerList extends BaseBean {

    public String marginTop;

    public int sort;

    public int type;

    public String universalName;

    public List<Bean4NewBanner> banners;


    /**
     * banners starts as an empty ArrayList, so it is never null unless a caller reassigns it.
     */
    public Bean4BannerList(){
        banners = new ArrayList<>();
    }
}
