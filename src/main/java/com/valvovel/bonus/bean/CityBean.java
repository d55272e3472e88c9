/*
 * Models a city entry for an indexed list whose base class works from getTarget, which returns the
 * same name that getCity returns. Entries marked top return false from both isNeedToPinyin and
 * isShowSuspension, so only non-top entries get pinyin conversion and a suspension header. setCity
 * and setTop return this so calls can be chained; isSearch is a separate flag that starts false.
 */
package com.valvovel.bonus.bean;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.io.Serializable;


public class CityBean extends BaseIndexPinyinBean implements Serializable {

    private int comId;

    public boolean isSearch() {
        if (isSearch) {
            return true;
        } else {
            return false;
        }
    }

    public void setSearch(boolean search) {
        isSearch = search;
    }

    private boolean isSearch = false;

    public CityBean() {
    }

    /**
     * Sets only the name; isTop stays false, so the entry is converted to pinyin and shows a
     * suspension header.
     */
    public CityBean(String city) {
        this.name = city;
    }

    public int getComId() {
        return comId;
    }

    public void setComId(int comId) {
        this.comId = comId;
    }

    /**
     * Backs getCity, setCity, the String constructor and getTarget alike.
     */
    private String name;
    private boolean isTop;

    private String key;


    public String getCity() {
        return name;
    }

    public CityBean setCity(String city) {
        this.name = city;
        return this;
    }

    public boolean isTop() {
        return isTop;
    }

    public CityBean setTop(boolean top) {
        isTop = top;
        return this;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }


    @Override
    public String getTarget() {
        return name;
    }

    @Override
    public boolean isNeedToPinyin() {
        return !isTop;
    }

    @Override
    public boolean isShowSuspension() {
        return !isTop;
    }
}
