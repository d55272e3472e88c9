/*
 * After-sale request that adds order, refund, express and product strings plus seller, goods and
 * state ints. userType is preset to 1.
 */
package com.valvovel.bonus.bean.params;

/** 申请售后的请求实体 */

public class Params4OrderRefund extends BaseParams {

    public String expressId;
    public String expressNo;
    public String orderNo;
    public String refundNo;
    public String refundReason;
    public String skuNum;
    public String productId;

    public int userType = 1;
    public int sellerId;        //卖家Id
    public int refundGoods;
    public int state;

}
