/*
 * Response whose only added field is an image value, kept as a string.
 */
package com.valvovel.bonus.response;

public class Res4SZTImg extends BaseResponse {

    public String img;

}
