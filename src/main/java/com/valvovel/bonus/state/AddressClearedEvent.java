package com.valvovel.bonus.state;

/**
 * 收货地址全部删除后发出
 */
public class AddressClearedEvent {
}
