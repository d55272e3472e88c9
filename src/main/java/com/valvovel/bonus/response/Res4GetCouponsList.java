/*
 * Coupon detail response with an item list that starts empty rather than null.
 */
package com.valvovel.bonus.response;

import com.valvovel.bonus.bean.Bean4GetCouponsList;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Description:type（获取优惠券详情）</p>
 */
public class Res4GetCouponsList extends BaseResponse {
    public List<Bean4GetCouponsList> list = new ArrayList<>();
}
