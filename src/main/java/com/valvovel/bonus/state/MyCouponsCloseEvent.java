package com.valvovel.bonus.state;

/**
 * 关闭我的优惠券页面
 */
public class MyCouponsCloseEvent {
}
