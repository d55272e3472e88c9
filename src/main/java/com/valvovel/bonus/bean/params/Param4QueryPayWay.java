/*
 * Inherits the base fields and adds orderChannelId, which starts at 2.
 */
package com.valvovel.bonus.bean.params;

public class Param4QueryPayWay extends BaseParams {
    public int orderChannelId = 2;
}
