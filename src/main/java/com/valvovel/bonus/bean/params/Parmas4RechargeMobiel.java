/*
 * Mobile recharge request with the trade code preset to Z8003 and the source to "2".
 */
package com.valvovel.bonus.bean.params;

import com.valvovel.bonus.bean.Bean4SellerDetailLIst;

import java.util.ArrayList;
import java.util.List;

public class Parmas4RechargeMobiel extends BaseParams {
    /**
     * The strings start empty instead of null, so an unset field prints as userName='' rather than
     * userName='null'.
     */
    public String userName = "";
    public String totalSum = "";
    public String tradeCode = "Z8003";
    public String receiverMobile = "";
    /**
     * Private with no accessor in this class, so code outside it cannot change the "2".
     */
    private String fromSource = "2";
    public List<Bean4SellerDetailLIst> sellerDetailList = new ArrayList<>();

    @Override
    public String toString() {
        return "Parmas4RechargeMobiel{" +
                "userName='" + userName + '\'' +
                ", totalSum='" + totalSum + '\'' +
                ", tradeCode='" + tradeCode + '\'' +
                ", receiverMobile='" + receiverMobile + '\'' +
                ", fromSource='" + fromSource + '\'' +
                ", sellerDetailList=" + sellerDetailList +
                "} " + super.toString();
    }
}
