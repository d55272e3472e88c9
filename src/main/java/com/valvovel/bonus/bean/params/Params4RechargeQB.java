/*
 * Request body for a QB recharge order with province and company. The trade code is preset to
 * Z8005, the source to "2", and the seller detail list starts empty.
 */
package com.valvovel.bonus.bean.params;

import com.valvovel.bonus.bean.Bean4SellerDetailLIst;

import java.util.ArrayList;
import java.util.List;

public class Params4RechargeQB extends BaseParams{
    public String userName;
    public String totalSum;
    public String provinceName;
    public String company;
    public String receiverMobile;
    public String flowno;
    public String fromSource = "2";
    public String tradeCode = "Z8005";
    public List<Bean4SellerDetailLIst> sellerDetailList = new ArrayList<>();
}
