/*
 * A named region record carrying int areaIId, level and superior values.
 */
package com.valvovel.bonus.bean;

public class Bean4GetAddress extends BaseBean {

	public String name;
	public int areaIId;
	public int level;
	public int superior;
}
