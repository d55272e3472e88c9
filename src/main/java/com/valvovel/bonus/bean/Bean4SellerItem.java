/*
 * One seller group in a cart or order: ids, notes, freight, check state, products, item count and
 * total.
 */
package com.valvovel.bonus.bean;

import java.util.List;

public class Bean4SellerItem extends BaseBean {
    /**
     * -1 marks a seller id not yet set.
     */
    public int sellerId = -1;
    public String sellerName;
    public String remark;
    public String buyerComment;
    /**
     * Money fields are strings defaulting to "0".
     */
    public String totalFreight = "0";
    /**
     * Starts as Enum4GroupType.unCheck.
     */
    public Enum4GroupType cbstate = Enum4GroupType.unCheck;
    public List<Bean4ProductItem> productList;
    public int totalNum4Pros;
    public String totalPrice = "0";

    @Override
    public String toString() {
        // The output nests productList's own toString and appends super.toString().
        return "Bean4SellerItem{" +
                "sellerId=" + sellerId +
                ", sellerName=\'" + sellerName + '\'' +
                ", remark=\'" + remark + '\'' +
                ", buyerComment=\'" + buyerComment + '\'' +
                ", totalFreight=" + totalFreight +
                ", cbstate=" + cbstate +
                ", productList=" + productList +
                ", totalNum4Pros=" + totalNum4Pros +
                ", totalPrice=" + totalPrice +
                "} " + super.toString();
    }
}
