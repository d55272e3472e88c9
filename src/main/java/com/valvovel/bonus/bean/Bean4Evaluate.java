/*
 * One evaluation entry: comment text, creation time, and the user's name and userHead value.
 */
package com.valvovel.bonus.bean;

public class Bean4Evaluate extends BaseBean {
	public String commentText;
	public String createTime;
	public String userName;
	public String userHead;
}
