/*
 * Coupon activity record: issue counts (total, remaining, already claimed), money and fullMoney
 * amounts, validity times as strings, channel and usable-range settings, and per-user state. It
 * also carries one boolean per set* name, most of which match a data field by name, plus UI flags
 * for usability, checking and first position.
 */
package com.valvovel.bonus.bean;

public class Bean4GetCouponsList extends BaseBean {
	public String coupReceId;
	public int coupCount;
	public String name;
	public int status;
	public String remarks;
	public int notCoupCount;
	public String coupActiId;
	public String createUser;
	public String startTime;
	public int fullMoney;
	/**
	 * Unlike the int money field, money_distance is held as text.
	 */
	public String money_distance;
	public int participate;
	/**
	 * State4User and state4User differ only in case and are two separate fields, each read and
	 * written on its own.
	 */
	public int State4User;
	public int state4User;
	public int alreadyCoupCount;
	public String endTime;
	public String coupEndTime;
	public String coupStartTime;
	public int type;
	public String channelIds;
	public String createTime;
	public int usableRangeType;
	public String usableRangeVal;
	public int money;
	public int couponType;
	public int validDays;

	/**
	 * None of the code here sets isCanUseCoupons, isChecked or isFirst; like every boolean here
	 * they start false.
	 */
	public boolean isCanUseCoupons;

	/**
	 * Every set* flag starts false; setParticipateRegEndDate and setParticipateRegStartDate have
	 * no matching data field in this class.
	 */
	public boolean setNotCoupCount;
	public boolean setParticipate;
	public boolean setAlreadyCoupCount;
	public boolean setMoney;
	public boolean setEndTime;
	public boolean setCoupEndTime;
	public boolean setCoupStartTime;
	public boolean setType;
	public boolean setChannelIds;
	public boolean setCreateTime;
	public boolean setUsableRangeType;
	public boolean setUsableRangeVal;
	public boolean setParticipateRegEndDate;
	public boolean setParticipateRegStartDate;
	public boolean setValidDays;
	public boolean setCouponType;
	public boolean setStartTime;
	public boolean setState4User;
	public boolean setName;
	public boolean setCoupCount;
	public boolean setRemarks;
	public boolean setFullMoney;
	public boolean setCreateUser;
	public boolean setStatus;
	public boolean setCoupActiId;

	public boolean isChecked;
	public boolean isFirst;
}
