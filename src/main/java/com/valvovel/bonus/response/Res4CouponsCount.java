package com.valvovel.bonus.response;

/**
 * <p>Description:type（返回优惠券总列表最小返回值）</p>
 */
public class Res4CouponsCount extends BaseResponse {
    /**
     * 可用优惠券数量
     */
    public int total;

    /**
     * 已经使用的优惠券数量
     */
    public int alreadyTotal;
    /**
     * 不可用优惠券数量
     */
    public int disabledTotal;
}
