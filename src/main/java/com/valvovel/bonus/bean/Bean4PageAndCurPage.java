/*
 * Plain holder of two ints with no logic; both start at 0.
 */
package com.valvovel.bonus.bean;

/**
 * 缓存的商品列表分页：总页数和当前页
 */
public class Bean4PageAndCurPage extends BaseBean {
    public int pageCount;
    public int curPage;
}
