/*
 * Plain area record with both areaId and id, plus an isSelected flag that starts false.
 */
package com.valvovel.bonus.bean;

/**
 * 地区：省、市、县、镇
 */
public class Bean4Provice extends BaseBean {
    public int areaId;
    public int id;
    public String name;
    public String title;
    public int level;
    public int superior;
    public boolean isSelected;
}
