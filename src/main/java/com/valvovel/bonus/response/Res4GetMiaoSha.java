/*
 * Flash-sale link response that wraps its payload in one data object.
 */
package com.valvovel.bonus.response;

import com.valvovel.bonus.bean.Bean4GetMiaoShaData;

/**
 * <p>Description:type（秒杀活动链接）</p>
 */
public class Res4GetMiaoSha extends BaseResponse {
    public Bean4GetMiaoShaData data;
}
