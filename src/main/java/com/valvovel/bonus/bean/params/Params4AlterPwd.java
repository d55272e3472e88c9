/*
 * Password-change request that adds captcha, mobile, old and new password strings and a
 * registrationId to the base fields.
 */
package com.valvovel.bonus.bean.params;

/**
 * Description : 修改密码
 */

public class Params4AlterPwd extends BaseParams {

    public String captchaDesc;    //验证码
    public String mobile;         //手机号
    public String pwdEnc;         //加密的旧密码
    public String newPwd;         //新密码

    public String registrationId;

    /**
     * Prints the four change fields and then the base text. registrationId is not included.
     */
    @Override
    public String toString() {
        return "Params4AlterPwd{" +
                "captchaDesc='" + captchaDesc + '\'' +
                ", mobile='" + mobile + '\'' +
                ", pwdEnc='" + pwdEnc + '\'' +
                ", newPwd='" + newPwd + '\'' +
                "} " + super.toString();
    }
}
