/*
 * Cart quantity-change request that adds sku, count, price, product, area, warehouse, source and
 * third-party flag to the base fields. source has no preset value, so it stays 0 unless set.
 */
package com.valvovel.bonus.bean.params;

public class Params4ChangeCartAmount extends BaseParams {
    public String skuNum;                 //产品的最小计量单元
    public int count;                     //购物车的产品数量
    public String price;                    //所属当前卖家的单个产品的金额
    public String productId;                //产品id
    public String area;                     //收货地址中县级区域的Id
    public String storehouseId;                     //包仓仓库id
    public int source;                     //平台号，IOS 1、Android 2
    public int thirdPartyIdentify;      //是否为第三方渠道 0不是，1是
}
