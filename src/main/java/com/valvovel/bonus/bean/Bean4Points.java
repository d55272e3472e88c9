/*
 * One points entry: a type code, a direction flag, an integer amount and the trade time as text.
 */
package com.valvovel.bonus.bean;

/**
 * 积分明细：inOrOut 为 1 是收入，其余为支出
 */
public class Bean4Points extends BaseBean {
    public int type;
    public int inOrOut;
    public int amount;
    public String tradeTime;
}
