/*
 * Data bean with public operator and province strings, extending BaseBean.
 */
package com.valvovel.bonus.bean;

public class Bean4QueryOpearator extends BaseBean{

    public String operator, province;
}
