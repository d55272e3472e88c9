/*
 * Home pop-up settings whose behavior codes are plain ints, so callers compare them against the
 * listed values directly.
 */
package com.valvovel.bonus.bean;

public class Bean4HomePopData extends BaseBean{
	public int id;// 弹出页id
	public String popupName;//弹出页名称
	public int popupType;//弹出方式0-仅一次,1-每次进入
	public String popupJumpUrl;//页面跳转链接
	public String popupUrl;//弹出层图片地址
	public String createTime;
	public String updateTime;
	public int state;//0-无效，1-有效
}
