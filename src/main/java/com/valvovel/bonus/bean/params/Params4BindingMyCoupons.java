/*
 * Adds a login name and a coupon id to the base fields.
 */
package com.valvovel.bonus.bean.params;

public class Params4BindingMyCoupons extends BaseParams {

    public String loginName;      //绑定优惠券的手机号
    public String couponId;       //优惠券的id

    /**
     * Prints only these two fields; none of the inherited base fields appear.
     */
    @Override
    public String toString() {
        return "Params4BindingMyCoupons{" +
                "LoginName='" + loginName + '\'' +
                ", couponId='" + couponId + '\'' +
                '}';
    }
}
