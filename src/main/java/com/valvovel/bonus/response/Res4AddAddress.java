package com.valvovel.bonus.response;

/**
 * <p>Description:添加收货地址返回</p>
 */
public class Res4AddAddress extends BaseResponse {
    /**
     * description:addressId Type:String
     */
    public String addressId;

}
