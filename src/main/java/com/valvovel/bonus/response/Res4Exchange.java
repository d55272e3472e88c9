package com.valvovel.bonus.response;

/**
 * <p>Description:点券提到现金</p>
 */
public class Res4Exchange extends BaseResponse {
    /**
     * description:剩余N积分
     */
    public int balance;
}
