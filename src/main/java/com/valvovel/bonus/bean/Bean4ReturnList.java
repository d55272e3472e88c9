/*
 * Seller id and postage for a return, with a toString that appends BaseBean's.
 */
package com.valvovel.bonus.bean;

public class Bean4ReturnList extends BaseBean {

    public int sellerId;
    public String postage;//运费

    @Override
    public String toString() {
        // postage is printed unquoted even though it is a String.
        return "Bean4ReturnList{" +
                "sellerId=" + sellerId +
                ", postage=" + postage +
                "} " + super.toString();
    }
}
