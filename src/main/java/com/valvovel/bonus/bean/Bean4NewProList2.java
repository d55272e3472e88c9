package com.valvovel.bonus.bean;

/**
 * Same fields and defaults as Bean4NewProList but a separate type, so a change to one is not
 * reflected in the other.
 */
public class Bean4NewProList2 extends BaseBean {
	public int activeState;//-1- 活动已经结束  0：活动还未开始 1：活动正在进行中
	public String bgColor;//商品背景颜色
	public String crateTime;
	public String imgUrl; //选品
	public boolean isBottom;//是否设置背景色
	public boolean isTop;//是否设置背景色
	public String marginTop;//上边距
	public String maxCurPrice;
	public String maxOrgPrice;
	public String minCurPrice;
	public String minOrgPrice;
	public int colum = 2; //1-一列 2-2列
	public int posiition;//位置： 0-左/相同大小，1-右
	public String proId;//唯一性： 0为直选
	public String proImgKey;
	public String productId;//商品传该值，专区传subjectId,相反传0
	public String productName;
	public int sellerId;
	public String sellerName;
	public String subjectName;//选品
	public int totalSales;

}
