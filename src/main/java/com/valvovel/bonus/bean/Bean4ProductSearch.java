/*
 * Smaller product record than Bean4ProductItem: ids, name, image key and URL, and two price
 * strings.
 */
package com.valvovel.bonus.bean;

/**
 * 搜索结果中的商品
 */
public class Bean4ProductSearch extends BaseBean {
    public String productId;
    public String productName;
    public String imgKey;
    public String imgUrl;
    public String curPrice;
    public String minCurPrice;
}
