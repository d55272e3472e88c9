/*
 * Cart item parameters: product, SKU, count, price as text, source and storehouse.
 */
package com.valvovel.bonus.bean.params;

public class Params4ShopItem extends BaseParams {
    public String productId;
    public String skuNum;
    public int count;
    public String price;
    public int source;
    public String storehouseId;

    @Override
    public String toString() {
        // Prints every field of this class and then BaseParams' toString. Count and source show as
        // bare numbers, and the strings appear in quotes.
        return "Params4ShopItem{" +
                "productId='" + productId + '\'' +
                ", skuNum='" + skuNum + '\'' +
                ", count=" + count +
                ", price='" + price + '\'' +
                ", source=" + source +
                ", storehouseId='" + storehouseId + '\'' +
                "} " + super.toString();
    }
}
