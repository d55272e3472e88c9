/*
 * Inherits the base fields and adds a single channelType string.
 */
package com.valvovel.bonus.bean.params;

public class Params4IntegralQueryChannel extends BaseParams {
    public String channelType;
}
