/*
 * A game area name with its thirdGameId and a sortLetters key; toString prints the area and key,
 * not the id.
 */
package com.valvovel.bonus.bean;

public class Bean4GameArea extends BaseBean {
	public String gameArea;
	public String thirdGameId;
	public String sortLetters;

	@Override
	public String toString() {
		return "Bean4GameArea{" +
				", gameArea='" + gameArea + '\'' +
				", sortLetters='" + sortLetters + '\'' +
				'}';
	}
}
