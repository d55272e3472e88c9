package com.valvovel.bonus.bean;

/**
 * 支付页面参数：action_submit 为要打开的支付页地址，jsonRequestData 为提交给它的参数
 */
public class Bean4PayUrlInfo extends BaseBean {
    public String action_submit;
    public String jsonRequestData;
    public Bean4ZXRes res;
}
