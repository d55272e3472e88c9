/*
 * One recommended product: name, image URL, original and current prices as strings, numeric ids
 * and activeState.
 */
package com.valvovel.bonus.bean;

/**
 * 首页改版  模版推荐商品
 */
public class Bean4TempProductList extends BaseBean {
    public String productName;//商品名称
    public String imgUrl;//商品显示图片url
    public String minOrgPrice;//原价
    public String minCurPrice;//售价
    public String productId;
    public int tempId;
    public int id;

    public int activeState;

}
