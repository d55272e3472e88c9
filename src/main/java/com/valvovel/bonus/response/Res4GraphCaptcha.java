package com.valvovel.bonus.response;

import com.dodola.rocoo.Hack;

import java.util.Arrays;

/**
 * Response with a captcha id, value and image bytes.
 */
public class Res4GraphCaptcha extends BaseResponse{
    public String id;
    public String value;
    public byte[] captchaBytes;

    public Res4GraphCaptcha() {
        // Boolean.FALSE unboxes to false, so this branch never runs and only references Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String toString() {
        return "Res4GraphCaptcha{" +
                "id='" + id + '\'' +
                ", value='" + value + '\'' +
                ", captchaBytes=" + Arrays.toString(captchaBytes) +
                '}';
    }
}
