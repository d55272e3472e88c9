package com.valvovel.bonus.event;

/**
 * 支付流程结束后发出
 */
public class PayEndEvent {
}
