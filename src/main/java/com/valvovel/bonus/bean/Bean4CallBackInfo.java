/*
 * Holds one filename string and BaseBean's _id.
 */
package com.valvovel.bonus.bean;

//回调参数数据返回信息
public class Bean4CallBackInfo extends BaseBean {

    public String filename;
}
