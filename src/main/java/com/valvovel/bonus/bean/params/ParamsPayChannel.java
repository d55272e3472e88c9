/*
 * Pay channel request carrying one order, a list of orders, the exchange currency, a code and the
 * chosen pay channel.
 */
package com.valvovel.bonus.bean.params;

import com.valvovel.bonus.bean.Bean4Order;

import java.util.List;

public class ParamsPayChannel extends BaseParams {
    public Bean4Order orderInfo;
    /**
     * 这个货币是表示: 兑换的货币, 货币类型 1：人民币 2：积分(吉分)
     */
    public String exchangeScore;
    public List<Bean4Order> orderIdList;
    public String code;
    public String payChannel;
}
