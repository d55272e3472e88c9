package com.valvovel.bonus.bean;

/** 抢购View绑定的对象类
*/
public class Bean4CCB extends BaseBean {

    /*商品Id*/
    public String productId;
    /*商品名*/
    public String productName;
    /*商品副标题名*/
    public String viceName;
    /*商品图片*/
    public String imgKey;
    /*类型*/
    public int type;
    /*卖家id*/
    public int sellerId;
    /*原始价格*/
    public String orgPrice;
    /*当前价格*/
    public String curPrice;
}
