/*
 * Gives upper-case names to URL fields inherited from ApiUrls, so callers can use either spelling.
 * Each constant is assigned once, when Urls is initialized, from the matching ApiUrls field. A
 * later change to that field does not carry over. No logic runs here.
 */
package com.valvovel.bonus.manage;

/**
 * manage 包里的旧地址名：小写名即 ApiUrls 的字段，大写名为其别名
 */
public class Urls extends ApiUrls {
    /**
     * The aliases are sorted by their own names, not by the ApiUrls field. For example,
     * DISCOUNT_BINDING takes bindingCouponUrl, and QUERY_SECKILL_PRODUCT_ID takes
     * getSeckillActivityByProductIdUrl.
     */
    public static final String BUYER_QUERY = buyerQueryUrl;
    public static final String BUYER_UPDATE = buyerUpdateUrl;
    public static final String CCB_GETPARAMS_ENCRY = ccbParamsEncryUrl;
    /**
     * These two take the status-based coupon fields; GET_COUPON_LIST and UNUSED_COUPONLIST below
     * point to other fields.
     */
    public static final String COUPON_COUNT_BY_STATUS = getCouponCountByStatusUrl;
    public static final String COUPON_LIST_BY_STATUS = getCouponListByStatusUrl;
    public static final String DISCOUNT_BINDING = bindingCouponUrl;
    public static final String DISCOUNT_LIST = discountListUrl;
    public static final String DISCOUNT_PRICE = discountPriceUrl;
    public static final String GET_BUYERECORD = getBuyerRecordUrl;
    public static final String GET_COUPON_LIST = getCouponListUrl;
    public static final String GRAB_COUPON_URL = grabCouponUrl;
    public static final String OSS_POLICY = ossPolicyUrl;
    public static final String PAY_EXURL = payExUrl;
    public static final String QUERY_RECHARGE_CARDS = queryRechargeCardsUrl;
    public static final String QUERY_SCOPELIST = queryScopeListUrl;
    public static final String QUERY_SECKILL_PRODUCT_ID = getSeckillActivityByProductIdUrl;
    public static final String RECHARGE = rechargeUrl;
    public static final String SCORE_TOTAL = scoreTotalUrl;
    public static final String SCORE_TRADE = scoreTradeUrl;
    public static final String SCORE_TRADETYPE_MERGE = scoreTradeTypeMergeUrl;
    public static final String SNAPUP_ACTIVITY_LIST = getSeckillActivityListUrl;
    public static final String SUBWAY_CHECKLIMIT = checkLimitUrl;
    public static final String SUNWAY_TRIP_TIPS = tripTipsUrl;
    public static final String SZT_ORDER_COUNT = querySZTOrderCountUrl;
    public static final String TO_EXCHANGEDIANXIN = toExchangeDianXinUrl;
    public static final String UNUSED_COUPONLIST = unusedCouponListUrl;
    public static final String UPLOAD_URL = uploadUrl;
    public static final String ZFB_BAND = bandZFBUrl;
    public static final String ZFB_BANDCHECK = isBandZFBUrl;
    public static final String ZFB_GETUSERINFO = getAlipayUserInfoUrl;
}
