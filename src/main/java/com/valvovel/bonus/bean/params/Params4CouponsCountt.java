/*
 * Inherits the base fields and adds channelId held as a string.
 */
package com.valvovel.bonus.bean.params;

public class Params4CouponsCountt extends BaseParams {
    public String channelId;//渠道
}
