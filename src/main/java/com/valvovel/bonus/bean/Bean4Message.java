/*
 * A message with id, title, content, a begin and end date and a creation time, all dates as
 * strings; toString prints every field.
 */
package com.valvovel.bonus.bean;

public class Bean4Message extends BaseBean{
	public int id;
	public String title;
	public String content;
	public String beginDate;
	public String endDate;
	public String createTime;

	@Override
	public String toString() {
		return "Bean4Message{" +
				"id=" + id +
				", title='" + title + '\'' +
				", content='" + content + '\'' +
				", beginDate='" + beginDate + '\'' +
				", endDate='" + endDate + '\'' +
				", createTime='" + createTime + '\'' +
				'}';
	}
}
