package com.valvovel.bonus.event;

/**
 * 默认收货地址被修改后发出
 */
public class DefaultAddressChangedEvent {
}
