/*
 * Response holding a list of coupon hint strings; the list is null if absent.
 */
package com.valvovel.bonus.response;

import java.util.List;

/**
 * <p>Description:type（获取提示列表）</p>
 */
public class Res4CouponsHint extends BaseResponse {

    /**
     * description:提示文案列表
     */
    public List<String> descList;

    @Override
    public String toString() {
        return "Res4CouponsHint{" +
                "descList=" + descList +
                '}';
    }
}
