/*
 * Binding request that adds thirdId, mobile and an authorization code to the base fields.
 */
package com.valvovel.bonus.bean.params;

public class Params4BandZFB extends BaseParams {

    public String thirdId;
    public String mobile;
    public String authCode;             //支付宝授权码

    /**
     * Writes out every own and inherited field by hand instead of calling super.toString. A field
     * added to BaseParams will not appear here until this method is edited.
     */
    @Override
    public String toString() {
        return "Params4BandZFB{" +
                "thirdId='" + thirdId + '\'' +
                ", mobile='" + mobile + '\'' +
                ", userId=" + userId +
                ", token='" + token + '\'' +
                ", authCode='" + authCode + '\'' +
                ", browser='" + browser + '\'' +
                ", ppInfo='" + ppInfo + '\'' +
                ", clientType=" + clientType +
                ", version='" + version + '\'' +
                '}';
    }
}
