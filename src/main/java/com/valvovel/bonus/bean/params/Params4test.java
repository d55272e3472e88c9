/*
 * Request with fixed defaults: the SmsCodeSend method, a phone number and an image code.
 */
package com.valvovel.bonus.bean.params;

public class Params4test extends BaseParams {
    public String method = "SmsCodeSend";
    public String phone = "13800000000";
    public String imgCode = "8039";
}
