package com.valvovel.bonus.state;

/**
 * 关闭商品详情页
 */
public class CloseDetailEvent {
}
