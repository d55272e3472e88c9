package com.valvovel.bonus.response;

/**
 * Codes are compared as strings, so the leading zero must be kept.
 */
public class Res4PointsRecharge extends BaseResponse {

    //01，积分充值失败
    //02，积分充值成功
    //03，已经使用完毕
    //04，无效充值
    public String value;
}
