/*
 * Virtual card request naming a product and SKU, an order id and a quantity.
 */
package com.valvovel.bonus.bean.params;

public class Params4VirtualCard extends BaseParams {

    public String productId;
    public String orderId;
    public int num;
    public String skuNum;
    @Override
    public String toString() {
        // Wraps num in quotes even though it is an int, so a quantity of 3 prints as num='3'.
        return "Params4VirtualCard{" +
                "productId='" + productId + '\'' +
                ", orderId='" + orderId + '\'' +
                ", num='" + num + '\'' +
                ", skuNum='" + skuNum + '\'' +
                "} " + super.toString();
    }
}
