/*
 * Avatar update response with a title text and a result flag.
 */
package com.valvovel.bonus.response;

/**
 * <p>Description:type（修改头像）</p>
 */
public class Res4Avatar extends BaseResponse {

    public String title;

    public boolean result;
}
