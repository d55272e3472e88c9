/*
 * Coupon list response that wraps its payload in one data object.
 */
package com.valvovel.bonus.response;

import com.valvovel.bonus.bean.Bean4CouponsListData;

/**
 * <p>Description:type（获取优惠券列表）</p>
 */
public class Res4CouponsList extends BaseResponse {

    public Bean4CouponsListData data;
}
