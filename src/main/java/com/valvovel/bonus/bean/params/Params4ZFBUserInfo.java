/*
 * Deprecated Alipay login parameters that add only the auth code to the shared request fields.
 */
package com.valvovel.bonus.bean.params;

/**
 * 支付宝登录的时候请求参数
 *
 * @deprecated
 */
@Deprecated
public class Params4ZFBUserInfo extends BaseParams {

    public String authCode;

    @Override
    public String toString() {
        // Lists the inherited userId, token, browser, ppInfo, clientType and version by hand
        // instead of calling super.toString().
        return "Params4ZFBUserInfo{" +
                "authCode='" + authCode + '\'' +
                ", userId=" + userId +
                ", token='" + token + '\'' +
                ", browser='" + browser + '\'' +
                ", ppInfo='" + ppInfo + '\'' +
                ", clientType=" + clientType +
                ", version='" + version + '\'' +
                '}';
    }
}
