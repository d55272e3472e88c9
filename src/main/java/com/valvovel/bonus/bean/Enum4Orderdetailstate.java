package com.valvovel.bonus.bean;

/**
 * 订单状态
 */
public enum Enum4Orderdetailstate {
    /**
     * Unlike the order-center enum, this one has a cancel state and merges the refund steps.
     */
    wait2Pay, //等待付款
    wait2send, //等待发货
    wait2get, //等待收货
    completed, //完成
    havecancel, //取消
    haverefund, //已经退款
    applyrefund; //申请退款
}
