/*
 * Cart-add fields on top of the base fields. skuNum starts empty rather than null, and source is
 * preset to 2.
 */
package com.valvovel.bonus.bean.params;

public class Params4AddCart extends BaseParams {

    public int count;
    public String productId;
    public String skuNum = "";
    public String price;                 //所属当前卖家的单个产品的金额
    public String area;                  //收货地址中县级区域的Id
    public int thirdPartyIdentify;        //第三方渠道标识
    public int storehouseId;              //包仓仓库id
    public String weight;                 //产品权重
    /**
     * Private with no accessor in this class, so outside code cannot change it and only toString
     * reads it here.
     */
    private int source = 2;

    /**
     * Prints count, productId, skuNum, price, source and storehouseId before the base text. area,
     * thirdPartyIdentify and weight are left out.
     */
    @Override
    public String toString() {
        return "Params4AddCart{" +
                "count=" + count +
                ", productId='" + productId + '\'' +
                ", skuNum='" + skuNum + '\'' +
                ", price='" + price + '\'' +
                ", source=" + source +
                ", storehouseId='" + storehouseId + '\'' +
                "} " + super.toString();
    }
}
