/*
 * A num option with an isSelected flag, so a list of these can track which entry is picked.
 */
package com.valvovel.bonus.bean;

public class Bean4FenQi extends BaseBean{
	public String num;
	public boolean isSelected;


}
