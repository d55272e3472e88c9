/*
 * Inherits the base fields and adds a single channel string.
 */
package com.valvovel.bonus.bean.params;

public class Params4IntegralToolGraphicalCode extends BaseParams {
    public String channel;
}
