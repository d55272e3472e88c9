/*
 * Inherits the base fields and adds only an int channelId.
 */
package com.valvovel.bonus.bean.params;

public class Params4ChannleDiaalbe extends BaseParams {
    public int channelId;
}
