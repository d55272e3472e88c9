/*
 * Holds a list of Bean4ProductInfo2Sku entries; toString prints the list.
 */
package com.valvovel.bonus.bean;

import java.util.ArrayList;
import java.util.List;


public class Bean4skuTemplate {
    /**
     * Starts as an empty list, so sku is non-null unless something assigns null to it.
     */
    public List<Bean4ProductInfo2Sku> sku = new ArrayList<>();

    @Override
    public String toString() {
        return "Bean4skuTemplate{" +
                "sku=" + sku +
                '}';
    }
}
