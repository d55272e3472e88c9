package com.valvovel.bonus.state;

/**
 * 打开订单中心前发出
 */
public class OrderCenterOpenEvent {
}
