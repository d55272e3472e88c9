/*
 * Holds one Bean4ChannelInfo in data beside the BaseResponse fields, and toString prints only that
 * field.
 */
package com.valvovel.bonus.response;

import com.valvovel.bonus.bean.Bean4ChannelInfo;

public class Res4IntegralDetailsInfo extends BaseResponse {
    public Bean4ChannelInfo data;

    @Override
    public String toString() {
        return "Res4IntegralDetailsInfo{" +
                "data=" + data +
                '}';
    }
}
