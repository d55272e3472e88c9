/*
 * Describes one refund request: application and review times, review state and texts, products,
 * order id and state, reason, contact number, pay channel, amounts and a coupon code. No field has
 * a default, so strings and the list are null and ints are 0 until assigned. toString prints every
 * field but does not append super.toString.
 */
package com.valvovel.bonus.response;

import com.valvovel.bonus.bean.Bean4ProductItem;

import java.util.List;

public class Res4OrderRefound extends BaseResponse {

    public String createTime; //申请时间
    public String reviewTime; //审核时间
    /**
     * Defaults to 0, which matches none of the listed states until a value is assigned.
     */
    public int reviewState;//1,审核中;2,已拒绝;3已处理
    public String reviewResult;   // 审核结果
    public String reviewDesc;//     审核实意
    /**
     * Has no access modifier, unlike the other fields, so only code in this package can read or
     * set it directly.
     */
    List<Bean4ProductItem> productList;
    public String orderId;//订单号
    public int orderState;//根据订单结果来判断是哪种状态
    public String comment;//订单退款理由
    public String mobileNo;
    public String payChanel;
    public String closingPrice;//实付款
    public String exchangeScore;//识别积分
    public String couponCode;

    @Override
    public String toString() {
        return "Res4OrderRefound{" +
                "createTime='" + createTime + '\'' +
                ", reviewTime='" + reviewTime + '\'' +
                ", reviewState=" + reviewState +
                ", reviewResult='" + reviewResult + '\'' +
                ", reviewDesc='" + reviewDesc + '\'' +
                ", productList=" + productList +
                ", orderId='" + orderId + '\'' +
                ", orderState=" + orderState +
                ", comment='" + comment + '\'' +
                ", mobileNo='" + mobileNo + '\'' +
                ", payChanel='" + payChanel + '\'' +
                ", closingPrice='" + closingPrice + '\'' +
                ", exchangeScore='" + exchangeScore + '\'' +
                ", couponCode='" + couponCode + '\'' +
                '}';
    }
}
