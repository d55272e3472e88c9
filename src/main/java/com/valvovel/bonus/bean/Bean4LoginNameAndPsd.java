package com.valvovel.bonus.bean;

import java.io.Serializable;

/**
 * Serializable holder for a phone number and a password, both plain strings. The password is transient, so it is
 * never saved with the phone number.
 */
public class Bean4LoginNameAndPsd implements Serializable {
	public String phoneNum;
	public transient String password;

	@Override
	public String toString() {
		return "Bean4LoginNameAndPsd{" +
				"phoneNum='" + phoneNum + '\'' +
				", password='" + password + '\'' +
				'}';
	}
}
