/*
 * Holds four strings for one sku entry: number, name, description and weight. It is Serializable,
 * and weight is stored as a String rather than a number.
 */
package com.valvovel.bonus.bean;

import java.io.Serializable;

public class Bean4skuNum implements Serializable{


    public String skuNum;
    public String skuName;
    public String skuDesc;
    public String weight;

    @Override
    public String toString() {
        return "Bean4skuNum{" +
                "skuNum='" + skuNum + '\'' +
                ", skuName='" + skuName + '\'' +
                ", skuDesc='" + skuDesc + '\'' +
                ", weight='" + weight + '\'' +
                '}';
    }
}
