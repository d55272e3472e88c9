/*
 * Links one module to a related product or zone, with the related image, a rule code, a sort key
 * and timestamps, plus a display title, current and original prices and a posiition int.
 */
package com.valvovel.bonus.bean;

public class Bean4ModuleConfigDetail extends BaseBean {
	public int id;// 主键
	public String moduleId;	// 模块id
	public String relaId;	// 关联id （专区或者商品id）
	public String relaImgkey;	// 商品或者专区图片
	/**
	 * A string code, so compare it against "0" to "3" as text.
	 */
	public String productRuleId;	//0-模块广告，1-关联生活自助，2-关联积分兑换  3-组合商品
	/**
	 * Compared as text, "10" sorts before "2", so numeric ordering needs parsing first.
	 */
	public String relaSort;// 排序
	public String createTime;// 创建时间
	public String updateTime;// 修改时间
	public int posiition;
	public String title;
	public String curPrice;
	public String orgPrice;

	@Override
	public String toString() {
		// Prints every field except posiition.
		return "Bean4ModuleConfigDetail{" +
				"id=" + id +
				", moduleId='" + moduleId + '\'' +
				", relaId='" + relaId + '\'' +
				", relaImgkey='" + relaImgkey + '\'' +
				", productRuleId='" + productRuleId + '\'' +
				", relaSort='" + relaSort + '\'' +
				", createTime='" + createTime + '\'' +
				", updateTime='" + updateTime + '\'' +
				", title='" + title + '\'' +
				", curPrice='" + curPrice + '\'' +
				", orgPrice='" + orgPrice + '\'' +
				'}';
	}
}
