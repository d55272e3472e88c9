/*
 * Serializable holder for a city (id and name), a nickname, an integer money amount and a card id.
 */
package com.valvovel.bonus.bean;

import java.io.Serializable;

public class Bean4EnsureSubwayBC implements Serializable{

	public String cityname;
	public String cityid;
	public String nickName;
	public int money;
	public String cardId;

	/**
	 * The suppression affects only static inspection, not behavior.
	 */
	@SuppressWarnings("AliDeprecation")
	@Override
	public String toString() {
		return "Bean4EnsureSubwayBC{" +
				"cityname='" + cityname + '\'' +
				", cityid='" + cityid + '\'' +
				", nickName='" + nickName + '\'' +
				", money=" + money +
				", cardId='" + cardId + '\'' +
				'}';
	}
}
