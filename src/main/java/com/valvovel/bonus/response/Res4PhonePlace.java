/*
 * Carries one Bean4Data object in data alongside the BaseResponse fields.
 */
package com.valvovel.bonus.response;

import com.valvovel.bonus.bean.Bean4Data;

public class Res4PhonePlace extends BaseResponse {

    public Bean4Data data;

}
