/*
 * Adds one int, amount, which is 0 until set. toString appends super.toString.
 */
package com.valvovel.bonus.response;

/**
 * 模型将服务端返回的参数序列化
 */
public class Res4Points extends BaseResponse {

    public int amount;

    @Override
    public String toString() {
        return "Res4Points{" +
                "amount=" + amount +
                "} " + super.toString();
    }
}
