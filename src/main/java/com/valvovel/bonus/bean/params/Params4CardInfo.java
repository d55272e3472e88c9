/*
 * Inherits the base fields and adds one order number string.
 */
package com.valvovel.bonus.bean.params;

public class Params4CardInfo extends BaseParams {
    public String orderNo;
}
