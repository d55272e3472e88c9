/*
 * Standalone entry, not a BaseParams subclass, holding one product's postage inputs: ids, count,
 * weight, amount and skuNum.
 */
package com.valvovel.bonus.bean.params;

/**
 * Description : 购物车计算运费请求参数中的类
 */
public class Params4ProductPostageList {

    public String productId;    //产品id
    public String postageId;    //运费模板id
    public int count;          //产品数量
    public String weight;      //重量
    public String amount;      //产品计算完成后的总价

    public String skuNum;

    /**
     * Prints every field except skuNum. count is an int but is shown inside quotes.
     */
    @Override
    public String toString() {
        return "Params4ProductPostageList{" +
                "productId='" + productId + '\'' +
                ", postageId='" + postageId + '\'' +
                ", count='" + count + '\'' +
                ", weight='" + weight + '\'' +
                ", amount='" + amount + '\'' +
                '}';
    }
}
