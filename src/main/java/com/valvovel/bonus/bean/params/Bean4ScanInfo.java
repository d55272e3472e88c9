/*
 * Serializable seller details plus a trade code that starts as the fixed value Z0010 until a
 * caller overwrites it.
 */
package com.valvovel.bonus.bean.params;

import java.io.Serializable;

public class Bean4ScanInfo implements Serializable {
    public int sellerId;//卖家id
    public String sellerName;//卖家名称
    public String tradeCode = "Z0010";     //三方渠道Id

    @Override
    public String toString() {
        // sellerId is an int but is printed inside quotes, the same way as the string fields.
        return "Bean4ScanInfo{" +
                "sellerId='" + sellerId + '\'' +
                ", sellerName='" + sellerName + '\'' +
                ", tradeCode='" + tradeCode + '\'' +
                '}';
    }
}
