/*
 * Ties a numeric sellerId to a postageId string and a remark; sellerId reads 0 until set, and
 * toString lists all three.
 */
package com.valvovel.bonus.bean;


public class Bean4sellerPostageTemplate {


    public int sellerId;
    public String postageId;
    public String remark;

    @Override
    public String toString() {
        return "Bean4sellerPostageTemplate{" +
                "sellerId=" + sellerId +
                ", postageId='" + postageId + '\'' +
                ", remark='" + remark + '\'' +
                '}';
    }
}
