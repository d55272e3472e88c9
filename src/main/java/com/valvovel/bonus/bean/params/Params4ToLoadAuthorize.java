/*
 * Payment request sent after authorization, with h5Type preset to "1" and the score to pay.
 */
package com.valvovel.bonus.bean.params;

/**
 * 授权后wv返回触发 返回后台支付请求参数
 */
public class Params4ToLoadAuthorize extends BaseParams {

    public String h5Type = "1";
    public String score;
}
