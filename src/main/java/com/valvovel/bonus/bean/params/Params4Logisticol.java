/*
 * Adds logistics number, company id, order id and trade code strings to the base fields.
 */
package com.valvovel.bonus.bean.params;

public class Params4Logisticol extends BaseParams {

    public String num;          //物流编号
    public String comId;        //物流公司id
    public String orderId;      //订单id
    public String tradeCode;    //交易号
}
