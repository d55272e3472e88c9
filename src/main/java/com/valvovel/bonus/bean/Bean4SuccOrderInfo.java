/*
 * Serializable summary of a successful submission: closing price, trade code, gift points, order
 * ids and a pay-dialog flag.
 */
package com.valvovel.bonus.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Bean4SuccOrderInfo implements Serializable{

    public String closingPrice;//所有成功提交订单的总额，包含新用户礼包，或全场满减
    public String tradeCode;//一笔交易订单号
    /**
     * Defaults to the string "0", so it is non-null unless set otherwise.
     */
    public String giftPoint= "0";//新用户送的积分
    public List<String> orderIds = new ArrayList<>();
    public boolean isFromPayDialog = false;


    @Override
    public String toString() {
        // Labels closingPrice as "totalPrice" and prints only it and orderIds; tradeCode,
        // giftPoint and isFromPayDialog are left out.
        return "Bean4SuccOrderInfo{" +
                "totalPrice='" + closingPrice + '\'' +
                ", orderIds=" + orderIds +
                '}';
    }
}
