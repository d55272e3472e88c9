/*
 * A plain data holder: the constructor sets its three public fields, and receivers of the event
 * read them directly.
 */
package com.valvovel.bonus.state;

/**
 * 确认订单时选中的优惠券：money 为 0 或 couponId 为空表示不使用优惠券
 */
public class CouponSelectedEvent {
    public int money;
    public String couponId;
    public boolean hasUsable;

    public CouponSelectedEvent(int money, String couponId, boolean hasUsable) {
        this.money = money;
        this.couponId = couponId;
        this.hasUsable = hasUsable;
    }
}
