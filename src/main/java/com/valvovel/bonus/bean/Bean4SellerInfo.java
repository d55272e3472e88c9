/*
 * Seller id and name with a product list.
 */
package com.valvovel.bonus.bean;

import java.util.List;

public class Bean4SellerInfo {
    public String sellerId;
    public String sellerName;

    /**
     * productList has package access, unlike the public fields above.
     */
    List<Bean4ProductItem> productList;
}
