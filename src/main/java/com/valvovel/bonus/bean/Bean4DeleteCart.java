/*
 * Identifies one cart line by productId and skuNum. It does not extend BaseBean, and toString
 * prints both fields.
 */
package com.valvovel.bonus.bean;

public class Bean4DeleteCart {

    public String productId;
    public String skuNum;

    @Override
    public String toString() {
        return "Bean4DeleteCart{" +
                "productId='" + productId + '\'' +
                ", skuNum='" + skuNum + '\'' +
                '}';
    }
}
