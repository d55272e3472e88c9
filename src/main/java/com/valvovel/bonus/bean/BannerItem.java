/*
 * Holds one banner's public fields: image key, jump target, title, width, height, type, delete
 * flag and two time strings. toString lists every field, quoting the strings and leaving the ints
 * bare.
 */
package com.valvovel.bonus.bean;

public class BannerItem {

    public String imgKey;
    public String jump;
    public String title;
    public int width;
    public int height;
    public int type;
    public int isDelete;
    public String lastUpdateTime;
    public String createTime;


    @Override
    public String toString() {
        return "BannerItem{" +
                "imgKey='" + imgKey + '\'' +
                ", jump='" + jump + '\'' +
                ", title='" + title + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", type=" + type +
                ", isDelete=" + isDelete +
                ", lastUpdateTime='" + lastUpdateTime + '\'' +
                ", createTime='" + createTime + '\'' +
                '}';
    }
}
