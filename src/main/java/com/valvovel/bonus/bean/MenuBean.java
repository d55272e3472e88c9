/*
 * Pairs a menu label with an icon resource id; both fields are public and mutable.
 */
package com.valvovel.bonus.bean;


public class MenuBean {
    public int iconResource;
    public String mContent;

    public MenuBean(String content, int iconResource) {
        mContent = content;
        this.iconResource = iconResource;
    }
}
