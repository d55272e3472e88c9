package com.valvovel.bonus.bean;

/**
 * 积分渠道：bindState 为 2 是已绑定；channelType 1 通讯类 2 航空类 3 生活类 4 金融类
 */
public class Bean4PMChannelInfo extends BaseBean {
    public int channelId;
    public String channelName;
    public int channelType;
    public String channelTypeNameOwn;
    public int bindState;
    public String loginName;
}
