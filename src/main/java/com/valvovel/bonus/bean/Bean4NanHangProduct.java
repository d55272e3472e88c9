/*
 * Product display data: name, image key and price, the price kept as a string.
 */
package com.valvovel.bonus.bean;

public class Bean4NanHangProduct extends BaseBean {
	public String productName;
	public String imgKey;
	public String price;
}
