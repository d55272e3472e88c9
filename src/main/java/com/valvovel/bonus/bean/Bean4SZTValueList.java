/*
 * One selectable value option: price and code strings with a selection flag.
 */
package com.valvovel.bonus.bean;

public class Bean4SZTValueList extends BaseBean {
    public boolean isSelected;
    public String price;
    public String code;
}
