package com.valvovel.bonus.state;

/**
 * 收货地址被删除，商品详情页标记为无地址
 */
public class AddressDeleteEvent {
}
