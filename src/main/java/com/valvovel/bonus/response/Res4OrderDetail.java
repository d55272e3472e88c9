/*
 * Describes one order in full as public fields beside those of BaseResponse: money totals, status,
 * receiver details, timing strings, the products bought, coupon and discount data, and delivery
 * identifiers. Money and time values are mostly kept as strings. Several fields start at "0", ""
 * or an empty list, so they read as zero or empty instead of null when nothing assigns them. The
 * class is Serializable, and toString prints most of the fields for logging.
 */
package com.valvovel.bonus.response;

import com.valvovel.bonus.bean.Bean4AfterSale;
import com.valvovel.bonus.bean.Bean4InfoJD;
import com.valvovel.bonus.bean.Bean4ProductItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Res4OrderDetail extends BaseResponse implements Serializable {

    /**
     * Defaults to "0", so an unassigned total reads as zero. postage, exchangeCash and
     * exchangeScore below use the same default.
     */
    public String closingPrice = "0";// 总实付款
    public String tradeCode = "";
    public String orderId; // 订单ID
    public String sellerName; // 店铺名称
    public int orderState;// 订单状态 待确认 待付款 等
    public String address; // 收货人的详细地址
    public String receiverName; // 收货人
    public String mobile; //收货人电话
    public String deliverTime; // 支付后距离发货剩余时间
    public String successTime;// 交易成功剩余时间
    public String createTime;// 创建订单时间
    public String cancelTime;// 订单最终取消时间
    public String curTime;// 取消前的距离取消剩余的时间
    public String comment; // 取消订单时说明
    /**
     * Both product lists start empty, so callers can loop over them without a null check.
     * productList4jd is a separate list that toString does not print.
     */
    public List<Bean4ProductItem> productList = new ArrayList<>();//商品详情
    public List<Bean4InfoJD> productList4jd = new ArrayList<>();//商品详情 for JD
    public String sellerId; //店铺ID
    public String postage = "0"; //包邮
    public String exchangeCash = "0"; //折合
    public String exchangeScore = "0"; //折合
    public List<Bean4AfterSale> afterSaleList; //售后状态
    public String expressId;
    public String expressNo;
    public String payChannel;
    public String virRechargeState;
    public String timeOutLimit;
    public String seckillId;// 秒杀订单
    public int orderType;// 1:商品订单;2:虚拟商品订单
    public String type; // 优惠类型
    public String value; // 优惠减免金额
    /**
     * couponAmount and barginAmount are ints, unlike the string money fields, so they default to 0
     * rather than null.
     */
    public int couponAmount;
    public String couponId;
    public int barginAmount;
    public String couponValue;
    public String orderTime; // 取消前剩余时间
    public String sztCardNo;
    public String thirdOrderId;


    /**
     * Leaves out cancelTime, productList4jd, seckillId, type, value, couponAmount, couponId,
     * barginAmount, couponValue, orderTime, sztCardNo and thirdOrderId. It also does not append
     * super.toString.
     */
    @Override
    public String toString() {
        return "Res4OrderDetail{" +
                "closingPrice='" + closingPrice + '\'' +
                ", tradeCode='" + tradeCode + '\'' +
                ", orderId='" + orderId + '\'' +
                ", sellerName='" + sellerName + '\'' +
                ", orderState=" + orderState +
                ", address='" + address + '\'' +
                ", receiverName='" + receiverName + '\'' +
                ", mobile='" + mobile + '\'' +
                ", deliverTime='" + deliverTime + '\'' +
                ", successTime='" + successTime + '\'' +
                ", createTime='" + createTime + '\'' +
                ", curTime=" + curTime +
                ", comment='" + comment + '\'' +
                ", productList=" + productList +
                ", sellerId='" + sellerId + '\'' +
                ", postage='" + postage + '\'' +
                ", exchangeCash='" + exchangeCash + '\'' +
                ", exchangeScore='" + exchangeScore + '\'' +
                ", afterSaleList=" + afterSaleList +
                ", expressId='" + expressId + '\'' +
                ", expressNo='" + expressNo + '\'' +
                ", payChannel='" + payChannel + '\'' +
                ", virRechargeState='" + virRechargeState + '\'' +
                ", timeOutLimit='" + timeOutLimit + '\'' +
                ", orderType=" + orderType +
                '}';
    }
}
