/*
 * Coupon binding response that adds no fields; its string shows only the inherited msg.
 */
package com.valvovel.bonus.response;

/**
 * <p>Description:绑定优惠券</p>
 */
public class Res4BindingMyCoupons extends BaseResponse {

    @Override
    public String toString() {
        return "Res4BindingMyCoupons{" +
                "msg='" + msg + '\'' +
                '}';
    }
}
