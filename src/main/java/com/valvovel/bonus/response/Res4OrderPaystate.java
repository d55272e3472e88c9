/*
 * Holds a cancel time and a return code as ints, plus a payUrl string. toString prints only
 * payUrl.
 */
package com.valvovel.bonus.response;

public class Res4OrderPaystate extends BaseResponse {
    public int canncelTime;
    public String payUrl;
    public int retCode;

    @Override
    public String toString() {
        return "Res4OrderPaystate{" +
                "payUrl=" + payUrl +
                '}';
    }
}
