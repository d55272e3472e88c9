/*
 * Adds skuNums and area strings to the inherited base fields.
 */
package com.valvovel.bonus.bean.params;

public class Params4JDStock extends BaseParams {
    public String skuNums;
    public String area;
}
