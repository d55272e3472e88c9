/*
 * One selectable price option with description and code.
 */
package com.valvovel.bonus.bean;

public class Bean4SZT extends BaseBean {
    public String price;
    public String desc;
    public String code;
    public boolean isSelected;
}
