package com.valvovel.bonus.bean.params;

/**
 * Description : 查询通道信息（第三方渠道Id）的请求实体
 */

public class Params4ChannelInfo extends BaseParams {

    /**
     * channelId stays 0 and the String fields stay null until the caller assigns them.
     */
    public int channelId;           //渠道id
    public String type;             //渠道类型
    public String reqCookie;        //渠道token
    public String reqTimestamp;     //会话标识：时间戳
}
