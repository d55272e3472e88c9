/*
 * Serializable push message payload: type, title, content and url, plus order_type, user id,
 * message type, order id and a jump url.
 */
package com.valvovel.bonus.bean;

import java.io.Serializable;

public class Bean4Jpush implements Serializable {
	public String obj_type;
	public String title;
	public String content;
	public String url;//url 里面有 id
	/**
	 * Starts at -1 rather than 0, so an unset value can be told apart from a code of 0.
	 */
	public int order_type = -1;
	//notready
	//success
	//deliver
	//can deposit

	public int userId ;
	public int msgType ;
	public String orderId;
	public String msgJumpUrl;

	@Override
	public String toString() {
		// Only the first five fields are printed; userId, msgType, orderId and msgJumpUrl are left
		// out.
		return "Bean4Jpush{" +
				"obj_type='" + obj_type + '\'' +
				", title='" + title + '\'' +
				", content='" + content + '\'' +
				", url='" + url + '\'' +
				", order_type=" + order_type +
				'}';
	}
}
