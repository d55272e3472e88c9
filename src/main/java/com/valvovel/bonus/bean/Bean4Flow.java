/*
 * A selectable option: name, price and flowno as strings plus an isSelected flag.
 */
package com.valvovel.bonus.bean;

public class Bean4Flow extends BaseBean {
	public String name;
	public String price;
	public String flowno;
	public boolean isSelected;
}
