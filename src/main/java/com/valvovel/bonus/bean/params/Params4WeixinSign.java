/*
 * WeChat login body with the same token, openId, thirdType 1, extInfo and custId as registration,
 * plus registrationId.
 */
package com.valvovel.bonus.bean.params;

/**
 * description: 微信登陆请求体
 */
public class Params4WeixinSign extends BaseParams {

    @Override
    public String toString() {
        // Leaves out registrationId. The int thirdType is quoted, e.g. thirdType='1'.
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
    public int thirdType =1;
    public String extInfo;
    public String custId;

    public String registrationId;
}
