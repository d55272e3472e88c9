/*
 * Single-field holder for the address of the enlarged image.
 */
package com.valvovel.bonus.bean;

/**
 * 大图预览的一张图片
 */
public class ImageInfo extends BaseBean {
    public String bigImageUrl;
}
