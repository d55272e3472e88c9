/*
 * One banner: image key, subject name, and a type string with its parameter value.
 */
package com.valvovel.bonus.bean;

public class Bean4NewBanner extends BaseBean {
	public String bannerImgKey;
	public String subjectName;
	public String type;
	public String parameter;
}
