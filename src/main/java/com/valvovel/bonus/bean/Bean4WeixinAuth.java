/*
 * Holds the fields of an authorization result: access and refresh tokens with expires_in, openid,
 * unionid and scope, plus errcode and errmsg. toString lists every field and then appends
 * BaseBean's own toString.
 */
package com.valvovel.bonus.bean;


public class Bean4WeixinAuth extends BaseBean {


    public int expires_in;
    public String refresh_token;
    public String openid;
    public String scope;
    public String unionid;
    public String access_token;
    /**
     * Starts at 0, so a result that never sets it reads as error code 0.
     */
    public int errcode = 0;
    public String errmsg;

    @Override
    public String toString() {
        return "Bean4WeixinAuth{" +
                "expires_in=" + expires_in +
                ", refresh_token='" + refresh_token + '\'' +
                ", openid='" + openid + '\'' +
                ", scope='" + scope + '\'' +
                ", unionid='" + unionid + '\'' +
                ", access_token='" + access_token + '\'' +
                ", errcode=" + errcode +
                ", errmsg='" + errmsg + '\'' +
                "} " +
                super.toString();
    }
}
