/*
 * Holds payUrl and action as plain strings, whereas Res4PayInfo keeps payUrl as an object.
 * toString appends super.toString.
 */
package com.valvovel.bonus.response;

public class Res4PayInfoYiPay extends BaseResponse {

    public String payUrl;
    public String action;

    @Override
    public String toString() {
        return "Res4PayInfoYiPay{" +
                "payUrl='" + payUrl + '\'' +
                ", action='" + action + '\'' +
                "} " + super.toString();
    }
}
