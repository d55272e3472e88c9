/*
 * Holds Bean4QuerySku entries in a list that starts empty rather than null. toString labels its
 * output Res4QueryPrice and appends super.toString.
 */
package com.valvovel.bonus.response;

import com.valvovel.bonus.bean.Bean4QuerySku;

import java.util.ArrayList;
import java.util.List;

public class Res4QuerySku extends BaseResponse {
    public List<Bean4QuerySku> skuPriceAndStockList = new ArrayList<>();

    @Override
    public String toString() {
        return "Res4QueryPrice{" +
                "skuPriceAndStockList=" + skuPriceAndStockList +
                "} " + super.toString();
    }
}
