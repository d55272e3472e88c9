/*
 * Request body for a game recharge order. It has the flow recharge fields plus province and seller
 * comment, with the trade code preset to Z8006 and the source preset to "2".
 */
package com.valvovel.bonus.bean.params;

import com.valvovel.bonus.bean.Bean4SellerDetailLIst;

import java.util.ArrayList;
import java.util.List;

public class Params4RechargeGame extends BaseParams{
    public String userName;
    public String totalSum;
    public String tradeCode = "Z8006";
    public String fromSource = "2";
    public String provinceName;
    public String company;
    public String receiverMobile;
    public String flowno;
    public String sellerComment;
    public List<Bean4SellerDetailLIst> sellerDetailList = new ArrayList<>();
}
