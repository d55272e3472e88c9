/*
 * Home banner list response; slotImageList stays null if absent, and toString appends the base
 * class's string after its own.
 */
package com.valvovel.bonus.response;

import com.valvovel.bonus.bean.BannerItem;

import java.util.List;

/**
 * <p>Description:首页轮播图列表</p>
 */
public class Res4Banner extends BaseResponse {
    /**
     * description:轮播图响应列表
     */
    public List<BannerItem> slotImageList;

    @Override
    public String toString() {
        return "Res4Banner{" +
                "slotImageList=" + this.slotImageList +
                "} " + super.toString();
    }
}
