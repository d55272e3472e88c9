/*
 * Plain fields for one recharge card record; the values are strings or ints with no logic.
 */
package com.valvovel.bonus.bean;

public class Bean4RechargeCardRecordList extends BaseBean {
    public String pieceValue;
    public int id;
    public String cardName;
    public int userId;
    public int activityId;
    public String rechargeTime;
    public String rechargeType;
}
