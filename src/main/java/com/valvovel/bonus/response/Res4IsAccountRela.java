/*
 * Extends BaseResponse with one boolean, value, which stays false unless set.
 */
package com.valvovel.bonus.response;

/**
 * 返回是会员否关联
 */
public class Res4IsAccountRela extends BaseResponse {

    public boolean value;

}
