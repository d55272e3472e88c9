/*
 * One coupon activity: its id, name and display and status ints, time windows kept as strings,
 * fullMoney and money as ints, usable range, validity days, channel ids, count, remarks and
 * creator.
 */
package com.valvovel.bonus.bean;

/** 优惠券数据类
*/
    public class Bean4CouponsList  extends BaseBean  {

    public String coupActiId;
    public int state4User;
    public String name;
    public String startTime;
    public String endTime;
    public int fullMoney;
    public int money;
    public int isShow;
    public int status;
    public int participate;
    public String participateRegStartDate;
    public String participateRegEndDate;
    public int usableRangeType;
    public String usableRangeVal;
    public int type;
    public String coupStartTime;
    public String coupEndTime;
    public int validDays;
    public int tag;
    public String channelIds;
    public int coupCount;
    public String remarks;
    public String createUser;
    public String createTime;
    /*优惠券状态*/
    public int flag4status;

}
