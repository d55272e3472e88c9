/*
 * Pairs a type string with a list of string data; fields only.
 */
package com.valvovel.bonus.bean;

import java.util.List;

/** 首页塞住的View数据
*/
public class Bean4Buffer extends BaseBean {

    public String type;
    public List<String> data;
}
