/*
 * Function module block: sort order, placement type, background color and image, top margin, and
 * its entries in funcModuleList, which starts empty.
 */
package com.valvovel.bonus.bean;

import java.util.ArrayList;
import java.util.List;

public class Bean4NewFuncModule extends BaseBean {

	public int sort;
	public int type;//0-页面首位  1 排序在中间/结尾
	public String bgColor;//背景颜色
	public String marginTop;//上边距
	public String bgImgKey;//背景图
	public List<Bean4NewFuncModuleList> funcModuleList = new ArrayList<>();
}
