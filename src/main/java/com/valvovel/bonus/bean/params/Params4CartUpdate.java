/*
 * Cart-update fields on top of the base fields, with price held as a float rather than a string.
 */
package com.valvovel.bonus.bean.params;

public class Params4CartUpdate extends BaseParams {

    public String skuNum;
    public int count;
    public float price;
    public String productId;

    /**
     * Prints only the four own fields, without the inherited base text.
     */
    @Override
    public String toString() {
        return "Params4CartUpdate{" +
                "skuNum='" + skuNum + '\'' +
                ", count=" + count +
                ", price='" + price + '\'' +
                ", productId='" + productId + '\'' +
                '}';
    }
}
