/*
 * Pairs a main image key with a background image key; Bean4TitleViewBinder loads each key only
 * when it is non-empty.
 */
package com.valvovel.bonus.bean;

public class Bean4Title extends BaseBean {
    public String mainImgKey;//主要图片key值
    public String bgImgKey;//背景图片key值

    public Bean4Title(String mainImgKey, String bgImgKey) {
        this.mainImgKey = mainImgKey;
        this.bgImgKey = bgImgKey;
    }
}
