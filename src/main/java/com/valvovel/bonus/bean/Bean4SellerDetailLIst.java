/*
 * Seller id and name with fixed defaults, "1" and a store name, until they are assigned; it does
 * not extend BaseBean.
 */
package com.valvovel.bonus.bean;

public class Bean4SellerDetailLIst {
    public String sellerId = "1";
    public String sellerName = "星河旗舰店";

    @Override
    public String toString() {
        return "Bean4SellerDetailLIst{" +
                "sellerId=\'" + sellerId + '\'' +
                ", sellerName=\'" + sellerName + '\'' +
                "}";
    }
}
