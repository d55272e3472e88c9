package com.valvovel.bonus.response;

/**
 * <p>Description:type（建行提交表单返回参数）</p>
 */
public class Res4CCBParam extends BaseResponse {
    //建行参数
    public String value;
}
