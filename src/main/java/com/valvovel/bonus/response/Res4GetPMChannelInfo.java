package com.valvovel.bonus.response;

import com.valvovel.bonus.bean.Bean4PMChannelInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Description:type（签到领积分双通道信息）</p>
 */
public class Res4GetPMChannelInfo extends BaseResponse {

    /**
     * description:双通道列表数据
     */
    public List<Bean4PMChannelInfo> data = new ArrayList<>();
}
