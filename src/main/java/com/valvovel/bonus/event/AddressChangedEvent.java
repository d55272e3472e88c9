package com.valvovel.bonus.event;

/**
 * 收货地址变更后发出，确认订单页重新查询地址
 */
public class AddressChangedEvent {
}
