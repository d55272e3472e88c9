/*
 * Inherits the base fields and adds order number and refund number strings.
 */
package com.valvovel.bonus.bean.params;

/**
 * Description : 申请售后成功查看售后状态的入参实体
 */
public class Params4QueryRefund extends BaseParams {

    public String orderNo;
    public String refundNo;
}
