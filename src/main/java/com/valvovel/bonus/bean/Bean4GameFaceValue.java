/*
 * Serializable face-value option for a game: gameFaceValue text, its mPrice and an isSelect flag;
 * toString shows only the face value.
 */
package com.valvovel.bonus.bean;

import java.io.Serializable;

public class Bean4GameFaceValue extends BaseBean implements Serializable {
	public String gameFaceValue;
	public boolean isSelect;

	public String mPrice;

	@Override
	public String toString() {
		return "Bean4GameFaceValue{" +
				", gameFaceValue='" + gameFaceValue + '\'' +
				'}';
	}
}
