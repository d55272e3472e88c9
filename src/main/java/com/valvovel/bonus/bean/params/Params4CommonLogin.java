/*
 * Login request that adds mobile, encrypted password, login type and push registration id to the
 * base fields.
 */
package com.valvovel.bonus.bean.params;

/**
 * Description : 登录账号的请求实体
 */

public class Params4CommonLogin extends BaseParams {

    public String mobile;
    public String pwdEnc;           //加密之后的密码
    public int type;                //验证码或密码 1为验证码登录   2为密码登录
    public String registrationId;   //推送id

    /**
     * Prints mobile, pwdEnc and type, then the base text. registrationId is omitted.
     */
    @Override
    public String toString() {
        return "Params4CommonLogin{" +
                ", mobile='" + mobile + '\'' +
                ", pwdEnc='" + pwdEnc + '\'' +
                ", type=" + type +
                "} " + super.toString();
    }
}
