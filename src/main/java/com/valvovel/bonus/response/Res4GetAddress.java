package com.valvovel.bonus.response;

import com.valvovel.bonus.bean.Bean4Provice;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Description:type（积分商城地址库）</p>
 */
public class Res4GetAddress extends BaseResponse {

    /**
     * description:地址库列表
     */
    public List<Bean4Provice> data = new ArrayList<>();
}
