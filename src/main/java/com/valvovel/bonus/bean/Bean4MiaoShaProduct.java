/*
 * A timed product offer for display: product id, name, image, start and end times, original and
 * current prices as strings, and integer offer money, used and drop counts.
 */
package com.valvovel.bonus.bean;

public class Bean4MiaoShaProduct extends BaseBean {
	public int id;
	public String imageUrl;
	public String createUser;
	public String updateTime;
	public String updateUser;
	public String productId;
	public String productName;
	public String startTime;
	public String endTime;
	public String orgPrice;
	public String curPrice;
	public int seckillProMoney;
	public int usedCount;
	public int dropCount;

}
