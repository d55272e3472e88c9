/*
 * Request body for an SZT recharge order. It carries location names, a numeric receiver address,
 * buyer and seller comments and the seller detail list, with the trade code preset to Z8008 and
 * the source to "2".
 */
package com.valvovel.bonus.bean.params;

import com.valvovel.bonus.bean.Bean4SellerDetailLIst;

import java.util.ArrayList;
import java.util.List;

public class Params4RechargeSZT extends BaseParams{
    public String cityName;
    public String totalSum;
    public String sellerComment;
    public String provinceName;
    /**
     * Held as an int, unlike the other location fields, so it is 0 when never set.
     */
    public int receiverAddress;
    public String flowno;
    public String receiverMobile;
    public String userName;
    public String tradeCode="Z8008";
    public String fromSource="2";
    public String countyName;
    public String buyerComment;

    public List<Bean4SellerDetailLIst> sellerDetailList = new ArrayList<>();

    @Override
    public String toString() {
        // Prints the comments, mobile, flow number, user, sum, codes and seller list. City,
        // province, county and receiver address do not appear in this output.
        return "Params4RechargeSZT{" +
                "sellerComment='" + sellerComment + '\'' +
                ", receiverMobile='" + receiverMobile + '\'' +
                ", flowno='" + flowno + '\'' +
                ", userName='" + userName + '\'' +
                ", totalSum='" + totalSum + '\'' +
                ", tradeCode='" + tradeCode + '\'' +
                ", fromSource='" + fromSource + '\'' +
                ", buyerComment='" + buyerComment + '\'' +
                ", sellerDetailList=" + sellerDetailList +
                '}';
    }
}
