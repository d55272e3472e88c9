/*
 * Current points response with the user's funds object, created up front so it is non-null even
 * when the JSON omits it.
 */
package com.valvovel.bonus.response;

import com.valvovel.bonus.bean.Bean4CachAmount;

/**
 * <p>Description:type（当前积分）</p>
 */
public class Res4CurrentPoints extends BaseResponse {

    /**
     * description:个人资金信息
     */
    public Bean4CachAmount cachAmount = new Bean4CachAmount();

    @Override
    public String toString() {
        return "Res4CurrentPoints{" +
                ", cachAmount=" + cachAmount +
                '}';
    }
}
