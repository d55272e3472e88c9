/*
 * Inherits the base fields and adds a single tradeCode string.
 */
package com.valvovel.bonus.bean.params;

public class Params4MyCoupons extends BaseParams {

    public String tradeCode;
}
