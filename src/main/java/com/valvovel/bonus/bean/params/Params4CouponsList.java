/*
 * Adds product id, paging fields and channel, with 20 entries per page preset.
 */
package com.valvovel.bonus.bean.params;

public class Params4CouponsList extends BaseParams {
    public String proId;
    public int currentPage;
    public int numPerPage = 20;
    public int channelId;
}
