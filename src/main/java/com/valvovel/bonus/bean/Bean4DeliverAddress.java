/*
 * Holds one delivery address: receiver, phone, street text, postcode, a default marker and a
 * four-level region (province, city, county, town), each level kept as an id string plus a name
 * string. Besides the data it carries two UI flags, selection and dialog display, and an int
 * state. It is Serializable, so it can be passed whole where Java serialization is used.
 */
package com.valvovel.bonus.bean;

import java.io.Serializable;

public class Bean4DeliverAddress extends BaseBean implements Serializable {
	/**
	 * Starts at -1, so a newly created object reads as having no id.
	 */
	public int id = -1; // 有号是编辑，无号是新增
	public String receiverName;
	public String mobile;
	public String address;
	public String postCode;
	public int isDefault;
	public String provinceId;
	public String provinceName;
	public String cityId;
	public String cityName;
	public String countyId;
	public String countyName;
	public String townId;
	/**
	 * Only the town name defaults to an empty string; every other text field starts null.
	 */
	public String townName = "";

	public boolean isSelected = false;

	public boolean isShowDialogInOrder = false;

	@Override
	public String toString() {
		// The string stops at countyName; the town fields, both flags and state are not printed.
		return "Bean4DeliverAddress{" +
				"id=" + id +
				", receiverName='" + receiverName + '\'' +
				", mobile='" + mobile + '\'' +
				", address='" + address + '\'' +
				", postCode='" + postCode + '\'' +
				", isDefault=" + isDefault +
				", provinceId='" + provinceId + '\'' +
				", provinceName='" + provinceName + '\'' +
				", cityId='" + cityId + '\'' +
				", cityName='" + cityName + '\'' +
				", countyId='" + countyId + '\'' +
				", countyName='" + countyName + '\'' +
				'}';
	}

	public int state;
}
