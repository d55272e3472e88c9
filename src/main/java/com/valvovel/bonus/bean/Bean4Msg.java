package com.valvovel.bonus.bean;

public class Bean4Msg extends BaseBean {
	public int id;
	/**
	 * If unset, msgType and status both read 0: a system message that has not been read.
	 */
	public int msgType;// 消息类型:	0-系统消息,1-订单消息
	public int status;// 阅读状态:	0-未阅读,1-已阅读
	public String content;// 消息内容
	public String createTime;// 创建时间
	public String title;// 标题
	public String orderId;//订单id
	public String beginDate;//活动开始时间
	public String endDate;//活动结束时间
}
