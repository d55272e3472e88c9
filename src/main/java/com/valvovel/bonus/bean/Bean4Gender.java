/*
 * Gender choice with a display name; isChecked starts false, so a new option is unchecked.
 */
package com.valvovel.bonus.bean;

public class Bean4Gender extends BaseBean {
	public String name;
	public boolean isChecked = false;

	@Override
	public String toString() {
		return "Bean4Gender{" +
				"name='" + name + '\'' +
				", isChecked=" + isChecked +
				'}';
	}
}
