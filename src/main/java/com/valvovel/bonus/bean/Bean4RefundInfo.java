/*
 * Plain data for one refund: cash, points, postage, reasons, state, number, goods count, progress
 * text and the autoRefund flag.
 */
package com.valvovel.bonus.bean;

import java.util.List;

public class Bean4RefundInfo extends BaseBean {
    public String refundCash;
    public int refundPoints;
    public String postage;
    public String refuseReason;
    public int state;
    public String refundNo;
    public int refundGoods;
    public String refundReason;
    public List<String> refundSchedule;
    public boolean autoRefund;
}
