/*
 * One option: a numeric id, display name, image and paychannel code.
 */
package com.valvovel.bonus.bean;

/**
 * 一种支付方式
 */
public class Bean4PayType extends BaseBean {
    public int id;
    public String name;
    public String img;
    public int paychannel;
}
