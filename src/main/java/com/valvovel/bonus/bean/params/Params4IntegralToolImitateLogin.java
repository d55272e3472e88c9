/*
 * Adds a channel, an int model and a free-form params string to the base fields.
 */
package com.valvovel.bonus.bean.params;

public class Params4IntegralToolImitateLogin extends BaseParams {
    public String channel;
    public int model;
    public String params;//{"sign":"1111"} 获取参数时为接口返回的JSON;操作时为输入的JSON
}
