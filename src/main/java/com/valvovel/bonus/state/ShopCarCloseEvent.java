package com.valvovel.bonus.state;

/**
 * 关闭购物车页面
 */
public class ShopCarCloseEvent {
}
