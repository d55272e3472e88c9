/*
 * Single int holder; pages stays 0 until it is assigned.
 */
package com.valvovel.bonus.bean;

/**
 * 优惠券、秒杀列表的分页信息：总页数
 */
public class Bean4PageObj extends BaseBean {
    public int pages;
}
