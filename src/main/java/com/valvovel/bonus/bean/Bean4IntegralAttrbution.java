/*
 * Attribution of a mobile number: the number, address text, operator and areaCode, all strings;
 * toString prints every field.
 */
package com.valvovel.bonus.bean;

public class Bean4IntegralAttrbution extends BaseBean{
	public String mobile;
	public String address;
	public String operator;
	public String areaCode;


	@Override
	public String toString() {
		return "Bean4IntegralAttrbution{" +
				"mobile='" + mobile + '\'' +
				", address='" + address + '\'' +
				", operator='" + operator + '\'' +
				", areaCode='" + areaCode + '\'' +
				'}';
	}
}
