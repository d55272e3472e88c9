/*
 * Pairs a num string with a money string; both stay text, so arithmetic needs parsing first.
 */
package com.valvovel.bonus.bean;

public class Bean4FQ extends BaseBean{
	public String num;
	public String money;
}
