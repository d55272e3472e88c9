/*
 * Per-seller query made before an exchange. It carries seller, product, SKU, storehouses,
 * province, quantity and thirdPartyIdentify.
 */
package com.valvovel.bonus.bean.params;

/**
 * description: 兑换前查询参数
 */

public class Params4SellerList {

    @Override
    public String toString() {
        // The class extends only Object, so super.toString() appends the class name and hash code.
        // The num and thirdPartyIdentify fields are not printed.
        return "Params4SellerList{" +
                "sellerId='" + sellerId + '\'' +
                ", productId='" + productId + '\'' +
                ", skuNum='" + skuNum + '\'' +
                ", storehouseIds='" + storehouseIds + '\'' +
                ", provinceId='" + provinceId + '\'' +
                "} " + super.toString();
    }

    public String sellerId;
    public String productId;
    public String skuNum;
    public String storehouseIds;
    public String provinceId;

    public String num;

    public int thirdPartyIdentify;

}
