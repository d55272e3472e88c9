/*
 * A user's coupon: ids, giver and binding phones, a state code, an int face value, issue, binding,
 * use and validity times, an activity id, user and coupon names, and two arrays of city names and
 * city codes.
 */
package com.valvovel.bonus.bean;

import java.io.Serializable;
import java.util.Arrays;

public class Bean4MyCoupons extends BaseBean implements Serializable {
	public String id;// 优惠券主表id,
	public String giveOutPhone;// 发送人,
	public String bindingPhone;// 绑定用户,
	public int state;// 状态: 0-可用,1-已使用,2-已过期,3-使用中
	public int value;// 优惠券面值
	public String startTime;// 起始时间
	public String endTime;// 结束时间
	public String giveOutTime;// 发放时间
	public String bindingTime;// 领取时间
	public String useTime;// 使用时间
	public int activId;// 活动id
	public String nickname;// 用户名称
	public String title;// 优惠券名称
	/**
	 * Both arrays are printed with Arrays.toString, which writes "null" for a null array instead
	 * of throwing.
	 */
	public String[] couponCity;
	public String[] couponCityCode;

	@Override
	public String toString() {
		// _id is not declared in this class, so it is inherited from BaseBean.
		return "Bean4MyCoupons{" +
				"_id=" + _id +
				", id='" + id + '\'' +
				", giveOutPhone='" + giveOutPhone + '\'' +
				", bindingPhone='" + bindingPhone + '\'' +
				", state=" + state +
				", value=" + value +
				", startTime='" + startTime + '\'' +
				", endTime='" + endTime + '\'' +
				", giveOutTime='" + giveOutTime + '\'' +
				", bindingTime='" + bindingTime + '\'' +
				", useTime='" + useTime + '\'' +
				", activId=" + activId +
				", nickname='" + nickname + '\'' +
				", title='" + title + '\'' +
				", couponCity=" + Arrays.toString(couponCity) +
				", couponCityCode=" + Arrays.toString(couponCityCode) +
				'}';
	}
}
