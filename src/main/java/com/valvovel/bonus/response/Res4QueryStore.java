/*
 * Holds one product's stock count, storehouse and seller ids, item number, product id, two prices
 * and weight. The prices are strings preset to "0", so unset prices read as zero.
 */
package com.valvovel.bonus.response;

/**
 * 查询商品库存的返回类
 */
public class Res4QueryStore extends BaseResponse {

    // 对应curl返回的参数
    public int count; // 库存
    /**
     * storehouseId and sellerId are ints that default to 0, while productId and skuNum are strings
     * that default to null.
     */
    public int storehouseId;
    public String skuNum; // 货号
    public String productId; // 商品skuID
    public String curPrice = "0"; // 售价
    public String orgPrice = "0"; // 原价
    public String weight; // 商品重量
    public int sellerId; // 卖家ID

    /**
     * Prints all eight fields, then super.toString.
     */
    @Override
    public String toString() {
        return "Res4QueryStore{" +
                "count=" + count +
                ", storehouseId=" + storehouseId +
                ", skuNum='" + skuNum + '\'' +
                ", productId='" + productId + '\'' +
                ", curPrice='" + curPrice + '\'' +
                ", orgPrice='" + orgPrice + '\'' +
                ", weight='" + weight + '\'' +
                ", sellerId=" + sellerId +
                "} " + super.toString();
    }
}
