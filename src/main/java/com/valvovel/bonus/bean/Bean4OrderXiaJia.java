/*
 * Plain holder of a product id, sku number and activity state code.
 */
package com.valvovel.bonus.bean;

/**
 * 下单失败的已下架商品
 */
public class Bean4OrderXiaJia extends BaseBean {
    public String productId;
    public String skuNum;
    public int activeState;
}
