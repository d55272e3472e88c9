/*
 * After-sale request record: application and approval details, order and product ids, and display
 * fields for the product name, price, image and spec.
 */
package com.valvovel.bonus.bean;

/** 售后服务类
*/
public class Bean4AfterSale extends BaseBean {

    public String applyTime;
    public String userId;
    public String sellerId;
    public String orderId;
    public String productId;
    public int type;
    public String reason;
    public int state;
    public String skuNum;
    public int count;
    public String userComment;
    public String approveComment;
    public String approveTime;
    public String orderTime;


    /*产品名*/
    public String productName;
    /*价格*/
    public String curPrice;
    /*图片*/
    public String imgKey;
    /*规格名*/
    public String skuName;

    /**
     * Covers the request fields only, leaving out productName, curPrice, imgKey and skuName. It
     * ends with BaseBean's toString, which BaseBean does not override, so Object's ClassName@hash
     * form follows.
     */
    @Override
    public String toString() {
        return "Bean4AfterSale{" +
                "applyTime='" + applyTime + '\'' +
                ", userId='" + userId + '\'' +
                ", sellerId='" + sellerId + '\'' +
                ", orderId='" + orderId + '\'' +
                ", productId='" + productId + '\'' +
                ", type='" + type + '\'' +
                ", reason='" + reason + '\'' +
                ", state=" + state +
                ", skuNum='" + skuNum + '\'' +
                ", userComment='" + userComment + '\'' +
                ", approveComment='" + approveComment + '\'' +
                ", approveTime='" + approveTime + '\'' +
                ", orderTime='" + orderTime + '\'' +
                "} " + super.toString();
    }
}
