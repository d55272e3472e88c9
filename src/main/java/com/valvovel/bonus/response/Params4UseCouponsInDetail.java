/*
 * Request parameters carrying the id of a coupon to use.
 */
package com.valvovel.bonus.response;

import com.valvovel.bonus.bean.params.BaseParams;

public class Params4UseCouponsInDetail extends BaseParams {
    /**
     * 优惠券id
     */
    public String couponId;
}
