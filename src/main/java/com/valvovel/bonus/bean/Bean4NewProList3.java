/*
 * Holds one product cell of the three-column section: ids, name, prices as strings, seller,
 * styling strings and layout flags.
 */
package com.valvovel.bonus.bean;

/**
 * 首页三列商品区的一格，posiition 是它在行内的列号
 */
public class Bean4NewProList3 extends BaseBean {
    public String productId;
    public String productName;
    public String minCurPrice;
    public String minOrgPrice;
    public String imgUrl;
    public int sellerId;
    public String sellerName;
    public int activeState;
    public String bgColor;
    public String marginTop;
    /**
     * Defaults to 3, the column count of the row this cell belongs to.
     */
    public int colum = 3;
    public int posiition;
    public boolean isTop;
    public boolean isBottom;
}
