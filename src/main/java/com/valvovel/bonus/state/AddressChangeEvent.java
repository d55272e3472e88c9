package com.valvovel.bonus.state;

/**
 * 收货地址变更，商品详情页重新查询地址
 */
public class AddressChangeEvent {
}
