package com.valvovel.bonus.response;

import com.valvovel.bonus.bean.Bean4ChannelInfo;

/**
 * <p>Description:type（积分商城通道）</p>
 */
public class Res4GetChannelInfo extends BaseResponse {
    /**
     * description:通道
     */
    public Bean4ChannelInfo data = new Bean4ChannelInfo();
}
