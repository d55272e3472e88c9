/*
 * Selectable entry with flowno, pieceValue and flowName strings and an isSelected flag.
 */
package com.valvovel.bonus.bean;

public class Bean4FlowList extends BaseBean  {
	public String flowno;
	public String pieceValue;
	public String flowName;
	public boolean isSelected;
}
