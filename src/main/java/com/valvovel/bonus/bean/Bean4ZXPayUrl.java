/*
 * Wraps a single Bean4ZXRes in the field res and adds nothing else.
 */
package com.valvovel.bonus.bean;

public class Bean4ZXPayUrl extends BaseBean {

    public Bean4ZXRes res;
}
