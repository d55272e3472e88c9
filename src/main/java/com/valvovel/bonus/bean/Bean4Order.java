/*
 * Describes one order with its seller, prices as strings, state codes, shipping ids and product
 * list, plus two flags that the page sets. setAll turns an instance into a copy of another order
 * that shows a single product, so one multi-product order can be listed as several single-product
 * entries.
 */
package com.valvovel.bonus.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单：一个卖家的一笔订单和它的商品
 */
public class Bean4Order extends BaseBean {
    public String orderId;
    public String tradeCode;
    public int orderState;
    public String closingPrice;
    public String postage;
    public String createTime;
    public String cancelTime;
    public int sellerId;
    public String sellerName;
    public Integer type;
    public int count;
    public String expressId;
    public String expressNo;
    public List<Bean4ProductItem> productList;
    /**
     * 列表条目类型，由页面按商品数和订单类型设置
     */
    public int itemType;
    /**
     * 待支付订单是否还能去支付，由页面按取消时间设置
     */
    public boolean isCanPay = true;

    /**
     * 拆单显示：复制 order 的各字段，商品只取第 index 件
     */
    public void setAll(Bean4Order order, int index) {
        this.orderId = order.orderId;
        this.tradeCode = order.tradeCode;
        this.orderState = order.orderState;
        this.closingPrice = order.closingPrice;
        this.postage = order.postage;
        this.createTime = order.createTime;
        this.cancelTime = order.cancelTime;
        this.sellerId = order.sellerId;
        this.sellerName = order.sellerName;
        this.type = order.type;
        this.count = order.count;
        this.expressId = order.expressId;
        this.expressNo = order.expressNo;
        this.itemType = order.itemType;
        this.isCanPay = order.isCanPay;
        // This is a fresh list, so editing this copy's products leaves order.productList
        // untouched, though the product object itself is shared. order.productList must be
        // non-null and index must be in range, or get throws; for example, with three products,
        // index 1 keeps only the second.
        this.productList = new ArrayList<>();
        this.productList.add(order.productList.get(index));
    }
}
