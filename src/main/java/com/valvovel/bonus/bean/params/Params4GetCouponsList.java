package com.valvovel.bonus.bean.params;

public class Params4GetCouponsList extends BaseParams {
    public String channelId;
    public int currentPage;
    public int status;//0：已领取, 1：已解绑, 2：已使用, 3：已失效, 4：处理中
    /**
     * Defaults to 100 per page, unlike the 20 used by Params4CouponsList.
     */
    public int numPerPage = 100;
}
