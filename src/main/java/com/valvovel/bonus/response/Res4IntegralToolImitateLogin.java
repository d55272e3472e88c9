/*
 * Adds a single cookie string to the fields of BaseResponse.
 */
package com.valvovel.bonus.response;

public class Res4IntegralToolImitateLogin extends BaseResponse {
    public String cookie;
}
