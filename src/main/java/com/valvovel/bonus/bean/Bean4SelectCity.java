/*
 * A city name with a selection flag.
 */
package com.valvovel.bonus.bean;

public class Bean4SelectCity  extends BaseBean{
    public boolean isSelected;
    public String cityName;
}
