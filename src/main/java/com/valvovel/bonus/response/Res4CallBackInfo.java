package com.valvovel.bonus.response;

import com.valvovel.bonus.bean.Bean4CallBackInfo;

/**
 * <p>Description:type（建行回调地址无需传参）</p>
 */
public class Res4CallBackInfo extends BaseResponse {

    /**
     * 建行回调地址，无需传参
     */
    public Bean4CallBackInfo callBackInfo;

}
