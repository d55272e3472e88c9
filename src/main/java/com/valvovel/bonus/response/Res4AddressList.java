/*
 * Delivery address list response; the list starts empty, so it is not null when the JSON omits it.
 */
package com.valvovel.bonus.response;

import com.valvovel.bonus.bean.Bean4DeliverAddress;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Description:我的收货地址</p>
 */
public class Res4AddressList extends BaseResponse {

    /**
     * description:收货地址列表
     */
    public List<Bean4DeliverAddress> addressInfoList = new ArrayList<>();

    @Override
    public String toString() {
        return "Res4AddressList{" +
                "addressList=" + addressInfoList +
                '}';
    }
}
