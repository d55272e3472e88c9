package com.valvovel.bonus.bean;

/**
 * 消息列表接口入参 body 体
 */
public class Bean4MsgBody extends BaseBean {
	/**
	 * The only body field; null if never assigned.
	 */
	public String orderKey;
}
