package com.valvovel.bonus.state;

/**
 * 支付完成后打开订单详情前发出
 */
public class OrderPaidEvent {
}
