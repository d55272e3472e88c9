/*
 * Public-field holder for one home-page product: the seller's id and name, the product's id and
 * name, an image key, and a highest and a lowest price.
 */
package com.valvovel.bonus.bean;

/**
 * Do : 首页商品信息
 */
public class Bean4HomeProduct extends BaseBean {
    /**
     * 商家Id
     */
    public int sellerId;
    /**
     * 商家名称
     */
    public String sellerName;
    /**
     * 商品Id
     */
    public String productId;
    /**
     * 商品名称
     */
    public String productName;
    /**
     * 图片Key
     */
    public String imgKey;
    /**
     * 商品最高价
     */
    public String maxPrice;
    /**
     * 商品最低价
     */
    public String minPrice;

    @Override
    public String toString() {
        // The printed label reads Bean4ProductInfo rather than this class's name; sellerId is an
        // int and prints unquoted.
        return "Bean4ProductInfo{" +
                "sellerId=" + sellerId +
                ", sellerName='" + sellerName + '\'' +
                ", productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                ", imgKey='" + imgKey + '\'' +
                ", maxPrice='" + maxPrice + '\'' +
                ", minPrice='" + minPrice + '\'' +
                '}';
    }
}
