package com.valvovel.bonus.state;

/**
 * 申请售后成功后发出
 */
public class RefundEvent {
}
