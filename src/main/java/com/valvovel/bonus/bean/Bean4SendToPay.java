/*
 * Carries the total actual payment price as a string and the list of order ids to pay.
 */
package com.valvovel.bonus.bean;

import java.util.ArrayList;
import java.util.List;

public class Bean4SendToPay extends BaseBean {

    public String            totalPrice;//商品实际总支付价格
    public List<String> orderList=new ArrayList<>();

}
