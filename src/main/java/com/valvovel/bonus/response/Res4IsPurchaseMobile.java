/*
 * Extends BaseResponse with one boolean flag, value, which defaults to false.
 */
package com.valvovel.bonus.response;

public class Res4IsPurchaseMobile extends BaseResponse {

    public boolean value;
}
