package com.valvovel.bonus.bean;

import java.util.ArrayList;
import java.util.List;

public class Bean4NewPreferCard extends BaseBean {
	/**
	 * An unset type reads 0, which matches none of the codes 1 to 4.
	 */
	public int type; //1-一对图片 2-一长图片 3-两对图 4-三列图片
	public int sort;// 排序
	public List<Bean4NewProList> proList = new ArrayList<>();
	public String marginTop;//上边距
	public String bgColor;//背景颜色
	public String mainImgKey;//主图
	public String mainUrl;//主图点击
	public String discountUrl;//折扣点击
	public String bgImgKey;//背景图
	public String isHyaline;//模块是否透明
	public String headColor;//头标题颜色
	public String headName;//头标题文案
	public String subHeadColor;//二级头标题
	public String subHeadName;//二级头标题
	public String moduleName;//模块名称
	/**
	 * columnNumber and subjectId hold codes as strings. Compare them with equals; null matches no
	 * code.
	 */
	public String columnNumber;//一行几列0=一行一列，1=一行二列，2=一行二列(大小不同)，3=一行三列
	public String subjectId;//专区id   0-直选模块
	public String jumpUrl;
	public String moreUrl;//更多点击
}
