/*
 * Plain holder of an id, display text and optional image.
 */
package com.valvovel.bonus.bean;

/**
 * 规格名或规格值，image 不为空时显示色块
 */
public class Bean4ProductInfo2Values extends BaseBean {
    public String id;
    public String value;
    public String image;
}
