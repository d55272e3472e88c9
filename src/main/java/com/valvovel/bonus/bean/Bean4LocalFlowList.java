/*
 * A flow product row with code, name, price and sale type, plus the operator and province it
 * applies to.
 */
package com.valvovel.bonus.bean;

public class Bean4LocalFlowList extends BaseBean {
	public String flowCode;
	/**
	 * Held as a string, so compare it with "0" or "1" as text, not as ints.
	 */
	public String type;//0在售，1停售
	public String flowPrice;
	public String flowName;

	//provider
	public String operator;
	public String province;


	@Override
	public String toString() {
		return "Bean4LocalFlowList{" +
				"flowCode='" + flowCode + '\'' +
				", flowPrice='" + flowPrice + '\'' +
				", flowName='" + flowName + '\'' +
				", operator='" + operator + '\'' +
				", province='" + province + '\'' +
				", type='" + type + '\'' +
				'}';
	}
}
