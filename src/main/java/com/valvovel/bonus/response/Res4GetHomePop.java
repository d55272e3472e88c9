package com.valvovel.bonus.response;

import com.valvovel.bonus.bean.Bean4HomePopData;

/**
 * <p>Description:type（首页弹窗）</p>
 */
public class Res4GetHomePop extends BaseResponse {
    /**
     * description:首页弹窗数据
     */
    public Bean4HomePopData data;

}
