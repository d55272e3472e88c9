/*
 * Seller id and name, with a toString that prints both unquoted.
 */
package com.valvovel.bonus.bean;

public class Bean4SellerList {
    public int sellerId;
    public String sellerName;

    @Override
    public String toString() {
        return "Bean4SellerList{" +
                "sellerId=" + sellerId +
                ", sellerName=" + sellerName +
                '}';
    }
}
