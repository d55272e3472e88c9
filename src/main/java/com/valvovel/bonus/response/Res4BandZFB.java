/*
 * Account binding lookup response: isExist is an int flag, and name holds the bound account, which
 * the field note says matters only when one exists; toString also prints base fields.
 */
package com.valvovel.bonus.response;

/**
 * <p>Description:type（返回支付宝账号）</p>
 */
public class Res4BandZFB extends BaseResponse {

    /**
     * description:验证是否存在true存在false不存在
     */
    public int isExist;

    /**
     * description:不存在 该字段无意义存在 字段存在绑定账号
     */
    public String name;

    @Override
    public String toString() {
        return "Res4BandZFB{" +
                "isExist=" + isExist +
                ", name=" + name +
                ", code=" + code +
                ", page=" + page +
                ", desc='" + desc + '\'' +
                '}';
    }
}
