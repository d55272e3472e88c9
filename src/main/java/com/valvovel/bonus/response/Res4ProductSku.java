package com.valvovel.bonus.response;

public class Res4ProductSku extends BaseResponse {

    public String orgPrice; // 原价
    public String curPrice; // 售价
    public int value; // 是否有货 1:有货, -1: 无货
    /**
     * storehouseId is a string here, while Res4QueryStore declares it as an int.
     */
    public String storehouseId;
}
