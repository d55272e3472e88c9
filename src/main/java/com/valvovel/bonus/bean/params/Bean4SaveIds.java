/*
 * Plain pair of a product id and its sku number, both strings, with a toString that prints both.
 */
package com.valvovel.bonus.bean.params;

public class Bean4SaveIds {

    public String productId;    //产品id
    public String skuNum;       //产品的最小计量单元

    @Override
    public String toString() {
        return "Bean4SaveIds{" +
                "productId='" + productId + '\'' +
                ", skuNum='" + skuNum + '\'' +
                '}';
    }
}
