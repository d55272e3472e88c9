package com.valvovel.bonus.state;

/**
 * 领取优惠券成功后发出，我的优惠券列表刷新
 */
public class MyCouponsUpdateEvent {
}
