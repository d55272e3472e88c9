/*
 * Delivery details of an order: receiver, phone, address, postcode, buyer note and creation time.
 */
package com.valvovel.bonus.bean;

public class Bean4DeliverInfo {
	public int id; // 收货地址表数值id
	public String receiverName;
	public String mobile;
	public String address;
	public String postcode;
	public String buyerComment;
	public String createTime;
}
