/*
 * Adds paging plus productIds and channelId strings to the base fields.
 */
package com.valvovel.bonus.bean.params;

public class Params4OrdeerCouponList extends BaseParams {
    public int currentPage;
    public int numPerPage;
    public String productIds;
    public String channelId;
}
