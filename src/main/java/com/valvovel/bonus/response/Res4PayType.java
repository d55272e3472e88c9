/*
 * Carries one Bean4PayStyle object in data beyond the BaseResponse fields.
 */
package com.valvovel.bonus.response;

import com.valvovel.bonus.bean.Bean4PayStyle;

public class Res4PayType extends BaseResponse {

    public Bean4PayStyle data;


}
