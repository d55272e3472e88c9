/*
 * Adds one string field, value, to the fields of BaseResponse.
 */
package com.valvovel.bonus.response;

public class Res4PayApply extends BaseResponse {

    public String value;
}
