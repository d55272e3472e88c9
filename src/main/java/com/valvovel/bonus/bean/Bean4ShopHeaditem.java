/*
 * Empty BaseBean subclass with only a no-argument constructor; it adds no fields.
 */
package com.valvovel.bonus.bean;

/**
 * 商铺的    banner   优惠活动列表（这里显示的banner是宝贝详情进入）
 */
public class Bean4ShopHeaditem extends BaseBean {

    public Bean4ShopHeaditem() {
    }
}
