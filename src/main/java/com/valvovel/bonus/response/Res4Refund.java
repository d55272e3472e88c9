/*
 * Carries one Bean4Refund object in refund alongside the BaseResponse fields.
 */
package com.valvovel.bonus.response;

import com.valvovel.bonus.bean.Bean4Refund;

public class Res4Refund extends BaseResponse {

    public Bean4Refund refund;
}
