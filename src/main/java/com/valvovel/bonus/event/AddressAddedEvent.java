package com.valvovel.bonus.event;

/**
 * 添加收货地址成功后发出
 */
public class AddressAddedEvent {
}
