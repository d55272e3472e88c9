/*
 * Order information sent for an SZT purchase. Member number and mobile identify the buyer, and
 * goodNo and shopId identify the item. The order numbers, time, amount, money, state and notify
 * URL describe the order itself.
 */
package com.valvovel.bonus.bean.params;

public class Params4SZTSetOrderInfo extends BaseParams{

    /**
     * goodNo : 100114
     * shopId : 2301
     * outOrder : valvovel_1234
     * orderAmount : 1
     * orderNo : 201612191527291019
     * orderTime : 1482132449000
     * orderMoney : 100
     * orderState : 1
     */

    public String memberNum;
    public String mobile;
    public String goodNo;
    public String shopId;
    public String outOrder;
    /**
     * Primitive ints default to 0, so an amount, money or state that is never set is sent as 0.
     */
    public int orderAmount;
    public String orderNo;
    public String orderTime;
    public int orderMoney;
    public String notifyUrl;
    public int orderState;

    @Override
    public String toString() {
        // Also prints userId, inherited from BaseParams, so log lines show which user the order
        // belongs to.
        return "Params4SZTSetOrderInfo{" +
                "memberNum='" + memberNum + '\'' +
                ", mobile='" + mobile + '\'' +
                ", goodNo='" + goodNo + '\'' +
                ", shopId='" + shopId + '\'' +
                ", outOrder='" + outOrder + '\'' +
                ", orderAmount=" + orderAmount +
                ", orderNo='" + orderNo + '\'' +
                ", orderTime='" + orderTime + '\'' +
                ", orderMoney=" + orderMoney +
                ", notifyUrl='" + notifyUrl + '\'' +
                ", orderState=" + orderState +
                ", userId=" + userId +
                '}';
    }
}
