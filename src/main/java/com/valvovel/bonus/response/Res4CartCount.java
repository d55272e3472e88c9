/*
 * Response carrying the total number of items in the cart.
 */
package com.valvovel.bonus.response;

/**
 * <p>Description:购物车商品总数</p>
 */
public class Res4CartCount extends BaseResponse {

    public int count;

}
