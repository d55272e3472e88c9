/*
 * Response payload with an id, a value and a raw byte array on top of BaseResponse; toString
 * prints the bytes one element at a time through Arrays.toString.
 */
package com.valvovel.bonus.response;

import java.util.Arrays;

public class Res4GraphCaptcha extends BaseResponse{
    public String id;
    public String value;
    public byte[] captchaBytes;

    @Override
    public String toString() {
        return "Res4GraphCaptcha{" +
                "id='" + id + '\'' +
                ", value='" + value + '\'' +
                ", captchaBytes=" + Arrays.toString(captchaBytes) +
                '}';
    }
}
