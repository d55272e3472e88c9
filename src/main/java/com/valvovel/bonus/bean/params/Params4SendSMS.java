/*
 * SMS code request carrying the mobile number and the image captcha values.
 */
package com.valvovel.bonus.bean.params;

public class Params4SendSMS extends BaseParams {
    public String value;//标示
    public String id;//图片验证码md5
    public String mobile;//手机号

}
