/*
 * Plain holder of payment parameters. The nested res object and every other field are stored as
 * given, with no logic here.
 */
package com.valvovel.bonus.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 支付页面参数：action_submit 为要打开的支付页地址，jsonRequestData 为提交给它的参数；
 * orderInfo 为支付宝的订单串；appid 至 sign 为微信支付的预支付参数
 */
public class Bean4PayUrlInfo extends BaseBean {
    public String action_submit;
    public String jsonRequestData;
    public Bean4ZXRes res;
    public String orderInfo;
    public String appid;
    public String partnerid;
    public String prepayid;
    /**
     * Maps the JSON key "package", a reserved word in Java that cannot name a field.
     */
    @SerializedName("package")
    public String packageValue;
    public String noncestr;
    public String timestamp;
    public String sign;
}
