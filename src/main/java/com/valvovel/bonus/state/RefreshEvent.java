package com.valvovel.bonus.state;

/**
 * 我的优惠券列表从第一页刷新
 */
public class RefreshEvent {
}
