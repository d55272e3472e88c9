package com.valvovel.bonus.bean;

/**
 * 订单状态
 * 用这个枚举名称当作  标识符  如果要修改 msg 的显示  这里需要统一修改
 * 如果 修改枚举名称 这里也要统一修改
 *
 */
public enum Enum4OrdercenterState {
    /**
     * The constant names act as identifiers, as the header says. Renaming one means updating every
     * place that uses it.
     */
    wait2Pay, //等待付款
    wait2send, //等待发货
    wait2get, //等待收货
    completed, //完成
    wait2refues, //等待审核退款
    refunding, //退款中
    haverefund, //已经退款
    refundfailed; //退款失败
}
