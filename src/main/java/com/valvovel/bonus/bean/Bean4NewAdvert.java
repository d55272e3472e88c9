package com.valvovel.bonus.bean;

public class Bean4NewAdvert extends BaseBean {
	public int sort;
	/**
	 * An unset type reads 0, which the code list treats as an image.
	 */
	public int type;//广告栏：类型 0-图片、1-链接
	public String adverturl;
	public String jumpUrl;
	public String bgColor;//背景颜色
	public String marginTop;//图片上边距
	public String bgImgKey;//背景图
	public String advertImgKey;//广告图
}
