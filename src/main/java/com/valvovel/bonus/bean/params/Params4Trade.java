/*
 * Offline scan exchange request. It carries user and seller, amount and total sum as text, the
 * scanned detail list and a trade code that callers must set.
 */
package com.valvovel.bonus.bean.params;

import java.util.List;

/**
 * description: 线下扫码兑换
 */

public class Params4Trade extends BaseParams{

    public String username;
    public int sellerId;
    public String sellerName;
    public String amount;
    /**
     * Has no initializer, so it stays null until assigned. toString leaves this list out.
     */
    public List<Bean4ScanInfo> sellerDetailList;
    public String totalSum;
    public String tradeCode;//Z8002调起是吉分卡支付,Z8001是积分兑换


    @Override
    public String toString() {
        return "Params4Trade{" +
                "username='" + username + '\'' +
                ", sellerId=" + sellerId +
                ", sellerName='" + sellerName + '\'' +
                ", amount='" + amount + '\'' +
                ", totalSum='" + totalSum + '\'' +
                ", tradeCode='" + tradeCode + '\'' +
                "} " + super.toString();
    }
}
