/*
 * Checkout request that adds totals, buyer details, an address object and a per-seller list to the
 * base fields. The seller list is created empty and fromSource starts at 2.
 */
package com.valvovel.bonus.bean.params;

import com.valvovel.bonus.bean.Bean4SellerItem;

import java.util.ArrayList;

/**
 * Description : 立即购买（即购物车结算）
 */

public class Params4BuyItNow extends BaseParams {
    public String totalSum;     //总金额
    public String userName;     //用户真实姓名
    public int fromBatch;
    public String type;          //getSkuPrice接口的json
    public String seckillId;     //秒杀id
    public String coupReceId;    //优惠券id
    public String mobile;
    public String maxCount;
    public int fromSource = 2;
    public Params4addressDesc addressDesc;          //收货地址信息
    public ArrayList<Bean4SellerItem> sellerDetailList = new ArrayList<>();       //填充了往getSkuPrice接口请求的结果

    /**
     * Prints the totals, user name, fromBatch, fromSource and the address through its own
     * toString, then the base text. The coupon, seckill, type and seller list fields are omitted.
     */
    @Override
    public String toString() {
        return "Params4BuyItNow{" +
                "totalSum='" + totalSum + '\'' +
                ", userName='" + userName + '\'' +
                ", fromBatch=" + fromBatch +
                ", fromSource=" + fromSource +
                ", addressDesc=" + addressDesc +
                "} " + super.toString();
    }
}
