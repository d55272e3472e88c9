/*
 * Response saying whether a channel is disabled: isDisable is 0 when enabled and 1 when disabled.
 */
package com.valvovel.bonus.response;

/**
 * <p>Description:type（通道是否打开）</p>
 */
public class Res4ChannleDisable extends BaseResponse {
    //0 渠道不禁用，1是禁用
    public int isDisable;

    @Override
    public String toString() {
        return "Res4ChannleDisable{" +
                "isDisable=" + isDisable +
                '}';
    }
}
