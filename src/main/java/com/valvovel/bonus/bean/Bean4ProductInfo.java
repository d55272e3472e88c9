/*
 * Plain holder of a product's ids, seller, image key, state and type codes, warehouse and postage
 * ids, third-party ids and area, with its spec template nested in skuTemplate.
 */
package com.valvovel.bonus.bean;

/**
 * 商品详情的基本信息和规格模板
 */
public class Bean4ProductInfo extends BaseBean {
    public String productId;
    public String productName;
    public int sellerId;
    public String sellerName;
    public String imgKey;
    public int activeState;
    public int type;
    public int subjectId;
    public String postageId;
    public String storehouseIds;
    public int thirdPartyIdentify;
    public String thirdPartyProductId;
    public String area;
    public Bean4skuTemplate skuTemplate;
}
