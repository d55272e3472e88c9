/*
 * One timed product offer: productId, start and end times, seckillId, and integer seckillProMoney,
 * usedCount and dropCount.
 */
package com.valvovel.bonus.bean;

public class Bean4GetMiaoShaData extends BaseBean {
	public String productId;
	public String startTime;
	public String endTime;
	public String seckillId;
	public int seckillProMoney;
	public int usedCount;
	public int dropCount;
}
