/*
 * Carries one Bean4MiaoShaData object in data on top of BaseResponse.
 */
package com.valvovel.bonus.response;

import com.valvovel.bonus.bean.Bean4MiaoShaData;

public class Res4MiaoShaa extends BaseResponse {
    public Bean4MiaoShaData data;
}
