package com.valvovel.bonus.event;

/**
 * 订单状态变化后发出，订单列表从第一页重新加载
 */
public class OrderEvent {
}
