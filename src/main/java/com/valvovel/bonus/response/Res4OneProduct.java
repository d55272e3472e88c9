/*
 * Carries one Bean4ProductItem in productInfo alongside the BaseResponse fields.
 */
package com.valvovel.bonus.response;

import com.valvovel.bonus.bean.Bean4ProductItem;

public class Res4OneProduct extends BaseResponse {

    public Bean4ProductItem productInfo;

}
