/*
 * One seller's entry: its id, name and remark, and the products taken from that seller.
 */
package com.valvovel.bonus.bean.params;

import com.valvovel.bonus.bean.Bean4ProductItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements Serializable itself instead of extending BaseParams, so it carries none of the shared
 * request fields.
 */
public class Params4SellerItem implements Serializable {

    public int sellerId;
    public String sellerName;
    public String remark;
    /**
     * Starts empty, so products can be added at once.
     */
    public List<Bean4ProductItem> productList = new ArrayList<>();

    @Override
    public String toString() {
        return "Params4SellerItem{" +
                "sellerId=" + sellerId +
                ", sellerName='" + sellerName + '\'' +
                ", remark='" + remark + '\'' +
                ", productList=" + productList +
                '}';
    }
}
