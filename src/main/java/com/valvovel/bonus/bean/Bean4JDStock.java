/*
 * Stock answer for one product sku in an area: stock state id and description, plus the remaining
 * count.
 */
package com.valvovel.bonus.bean;

public class Bean4JDStock extends BaseBean {
	public String productId;
	public String areaId;
	public int skuId;
	public String skuNum;
	public int stockStateId;
	public int remainNum;
	public String stockStateDesc;
}
