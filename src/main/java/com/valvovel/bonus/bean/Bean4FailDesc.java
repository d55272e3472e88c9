/*
 * Failure data as three strings: a failCode, its desc text and a name.
 */
package com.valvovel.bonus.bean;

/**
 * 失败返回的描述
 */
public class Bean4FailDesc extends BaseBean {
	public String failCode;
	public String desc;
	public String name;
}
