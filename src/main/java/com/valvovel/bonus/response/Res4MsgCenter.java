/*
 * Adds two int counters, total and pageCont, and one Bean4MsgOne payload to BaseResponse.
 */
package com.valvovel.bonus.response;

import com.valvovel.bonus.bean.Bean4MsgOne;

public class Res4MsgCenter extends BaseResponse {
    public int total;
    public int pageCont;
    public Bean4MsgOne data;
}
