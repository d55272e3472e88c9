/*
 * Single-product stock query that adds product, sku, seller, province, area and third-party flag
 * fields to the base fields. It carries both a single skuNum and a plural skuNums.
 */
package com.valvovel.bonus.bean.params;

public class Params4QueryStore2Single extends BaseParams {

    public String productId;                //产品id
    public String skuNum;
    public String skuNums;
    public int sellerId;                    //卖家id
    public int provinceId;                  //省级区域的id
    public String area;                     //收货地址中县级区域的Id
    public int thirdPartyIdentify;          //是否为第三方渠道 0不是，1是

    /**
     * Prints product, seller, province and skuNum, then the base text. skuNums, area and
     * thirdPartyIdentify are not shown.
     */
    @Override
    public String toString() {
        return "Params4QueryStore2Single{" +
                "productId='" + productId + '\'' +
                ", sellerId=" + sellerId +
                ", provinceId=" + provinceId +
                ", skuNum='" + skuNum + '\'' +
                "} " + super.toString();
    }
}
