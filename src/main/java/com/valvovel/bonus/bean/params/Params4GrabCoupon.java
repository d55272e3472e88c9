/*
 * Adds a coupon activity id, channel, user name and mobile to the base fields.
 */
package com.valvovel.bonus.bean.params;

public class Params4GrabCoupon extends BaseParams {
    public String coupActiId;
    public int channelId;
    public String userName;
    public String mobile;
}
