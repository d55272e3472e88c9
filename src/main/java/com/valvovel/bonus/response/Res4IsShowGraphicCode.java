/*
 * Adds a single boolean, verify, to BaseResponse; it is false until assigned.
 */
package com.valvovel.bonus.response;

public class Res4IsShowGraphicCode extends BaseResponse {
    public boolean verify;
}
