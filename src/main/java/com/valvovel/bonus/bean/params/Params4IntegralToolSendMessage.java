/*
 * Adds channel, mobile, image code and cookie strings to the base fields.
 */
package com.valvovel.bonus.bean.params;

public class Params4IntegralToolSendMessage extends BaseParams {
    public String channel;
    public String mobile;
    public String imgCode;
    public String cookie;
}
