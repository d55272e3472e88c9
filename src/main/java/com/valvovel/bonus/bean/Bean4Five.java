/*
 * A name with a logo stored as an int rather than a text value.
 */
package com.valvovel.bonus.bean;

public class Bean4Five extends BaseBean {
	public String name;
	public int logo;
}
