/*
 * Holds a name and a price as strings, plus an isSelected flag that starts false.
 */
package com.valvovel.bonus.bean;

/**
 * Q币面值
 */
public class Bean4QB extends BaseBean {
    public String name;
    public String price;
    public boolean isSelected;
}
