/*
 * One game product: ids and name, corp and code, start, end and cont buy strings, spacenum, buy
 * and game units, the needed params, a sortLetters key, point and mprice, all kept as strings.
 */
package com.valvovel.bonus.bean;

public class Bean4ListGame extends BaseBean {
	public String thirdGameId;
	public String name;
	public String corp;
	public String code;
	/**
	 * Dates and counts are strings, so ordering or arithmetic on them needs parsing first.
	 */
	public String startbuy;
	public String endbuy;//开卖日期
	public String contbuy;

	public String spacenum;
	public String buyunit;
	public String gameunit;//单位
	public String needparam;//参数

	public String sortLetters;//游戏拼音

	public String point;
	public String mprice;

	@Override
	public String toString() {
		// Lists every field except point.
		return "Bean4ListGame{" +
				"thirdGameId='" + thirdGameId + '\'' +
				", name='" + name + '\'' +
				", corp='" + corp + '\'' +
				", code='" + code + '\'' +
				", startbuy='" + startbuy + '\'' +
				", endbuy='" + endbuy + '\'' +
				", contbuy='" + contbuy + '\'' +
				", spacenum='" + spacenum + '\'' +
				", buyunit='" + buyunit + '\'' +
				", gameunit='" + gameunit + '\'' +
				", needparam='" + needparam + '\'' +
				", sortLetters='" + sortLetters + '\'' +
				", mprice='" + mprice + '\'' +
				'}';
	}
}
