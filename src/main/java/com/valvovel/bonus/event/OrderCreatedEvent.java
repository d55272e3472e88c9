package com.valvovel.bonus.event;

/**
 * 订单提交成功后发出
 */
public class OrderCreatedEvent {
}
