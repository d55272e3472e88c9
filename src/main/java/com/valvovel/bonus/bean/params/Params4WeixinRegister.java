/*
 * WeChat registration body. It carries the access token and openId, thirdType preset to 1,
 * extInfo, custId, and the mobile with its captcha.
 */
package com.valvovel.bonus.bean.params;

/**
 * description: 微信注册请求体
 */
public class Params4WeixinRegister extends BaseParams {

    @Override
    public String toString() {
        // Prints the login fields and then BaseParams' toString. The mobile and captchaDesc fields
        // are not printed.
        return "Params4WeixinSign{" +
                "thirdType='" + thirdType + '\'' +
                ", extInfo='" + extInfo + '\'' +
                ", custId='" + custId + '\'' +
                ", accessToken='" + accessToken + '\'' +
                ", openId='" + openId + '\'' +
                "} " + super.toString();
    }

    public String accessToken;
    public String openId;
    public int thirdType = 1;
    public String extInfo;
    public String custId;

    public String mobile;
    public String captchaDesc;
}
