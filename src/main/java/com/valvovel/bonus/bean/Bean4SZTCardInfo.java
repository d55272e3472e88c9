/*
 * Order details for a card top-up, with a toString listing every field.
 */
package com.valvovel.bonus.bean;

public class Bean4SZTCardInfo extends BaseBean {
    public String orderNo;
    public String outOrderNo;
    public String orderTime;
    public String orderStatus;
    public String merchantUser;
    public String merchantMemberName;
    public String sztCardNo;
    /**
     * orderMoney is an int, unlike the String amounts in the other beans.
     */
    public int orderMoney;

    @Override
    public String toString() {
        // Every String field is wrapped in single quotes; orderMoney is not, and nothing from
        // super is appended.
        return "Bean4SZTCardInfo{" +
                "orderNo='" + orderNo + '\'' +
                ", outOrderNo='" + outOrderNo + '\'' +
                ", orderTime='" + orderTime + '\'' +
                ", orderStatus='" + orderStatus + '\'' +
                ", merchantUser='" + merchantUser + '\'' +
                ", merchantMemberName='" + merchantMemberName + '\'' +
                ", sztCardNo='" + sztCardNo + '\'' +
                ", orderMoney=" + orderMoney +
                '}';
    }
}
