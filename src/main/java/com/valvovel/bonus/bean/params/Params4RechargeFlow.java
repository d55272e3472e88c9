/*
 * Request body for a flow recharge order. Callers fill in the user, total sum, receiving mobile,
 * flow number and company, and append seller detail entries. The trade code and source come
 * preset.
 */
package com.valvovel.bonus.bean.params;

import com.valvovel.bonus.bean.Bean4SellerDetailLIst;

import java.util.ArrayList;
import java.util.List;

public class Params4RechargeFlow extends BaseParams{
    public String userName;
    public String totalSum;
    /**
     * Preset to Z8004. The other recharge classes in this package preset their own codes: Z8003,
     * Z8005, Z8006 and Z8008.
     */
    public String tradeCode = "Z8004";
    public String fromSource = "2";
    public String receiverMobile;
    public String flowno;
    public String company;
    /**
     * Starts as an empty list, so callers can add entries without a null check.
     */
    public List<Bean4SellerDetailLIst> sellerDetailList = new ArrayList<>();

    @Override
    public String toString() {
        return "Params4RechargeFlow{" +
                "userName='" + userName + '\'' +
                ", totalSum='" + totalSum + '\'' +
                ", tradeCode='" + tradeCode + '\'' +
                ", fromSource='" + fromSource + '\'' +
                ", receiverMobile='" + receiverMobile + '\'' +
                ", flowno='" + flowno + '\'' +
                ", company='" + company + '\'' +
                ", sellerDetailList=" + sellerDetailList +
                '}';
    }
}
