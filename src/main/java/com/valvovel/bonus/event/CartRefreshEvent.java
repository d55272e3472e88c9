package com.valvovel.bonus.event;

/**
 * 确认订单页发现失效商品时发出，购物车需要刷新
 */
public class CartRefreshEvent {
}
