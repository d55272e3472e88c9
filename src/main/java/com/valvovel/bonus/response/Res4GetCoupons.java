/*
 * Coupon claim response with no fields beyond the shared base ones.
 */
package com.valvovel.bonus.response;

public class Res4GetCoupons extends BaseResponse {
//领取优惠券
}
