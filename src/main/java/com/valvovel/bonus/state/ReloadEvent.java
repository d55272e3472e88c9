package com.valvovel.bonus.state;

/**
 * 商品详情重新加载
 */
public class ReloadEvent {
}
