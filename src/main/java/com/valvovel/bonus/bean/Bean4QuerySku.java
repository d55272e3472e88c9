/*
 * Holds one SKU line: product, seller, SKU number, storehouse, count and two prices, with a
 * toString for logging.
 */
package com.valvovel.bonus.bean;

public class Bean4QuerySku extends BaseBean {
    public String productId;
    public String sellerId;
    public String skuNum;
    public int storehouseId;
    public int count;
    /**
     * Both prices are strings that default to "0", so they are non-null until something assigns
     * null.
     */
    public String curPrice = "0";
    public String orgPrice = "0";

    @Override
    public String toString() {
        // storehouseId is an int but is printed inside quotes, and the output ends with
        // super.toString().
        return "Bean4QuerySku{" +
                "productId='" + productId + '\'' +
                ", sellerId='" + sellerId + '\'' +
                ", skuNum='" + skuNum + '\'' +
                ", storehouseId='" + storehouseId + '\'' +
                ", count=" + count +
                ", curPrice=" + curPrice +
                ", orgPrice=" + orgPrice +
                "} " + super.toString();
    }
}
