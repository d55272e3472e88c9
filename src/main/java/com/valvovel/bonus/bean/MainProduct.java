/*
 * Wraps one product name for a row bound by MainProductViewBinder.
 */
package com.valvovel.bonus.bean;


public class MainProduct extends BaseBean {
    public String name;

    public MainProduct(String name) {
        this.name = name;
    }
}
