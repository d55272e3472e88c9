package com.valvovel.bonus.bean;

import java.io.Serializable;

/**
 * 用于保存跳转的参数  不需要持久化
 */
public class Bean4Resultintent implements Serializable {
    public String title; //标题
    /**
     * sellerId 0 means all sellers. Any other value targets that single seller.
     */
    public String seachContent; //请求返回的关键字
    public int subjectId; //子分类id
    public int sellerId; //0 代表全部，  如果不是0 直接请求该商家的信息  跳转商家信息
    /**
     * Valid types are 0 to 3, as listed on the right.
     */
    public int type; //请求类型  普通搜索 0  分类的二级标订单 1 一级标题订单 2  首页大图主题订单 3  首页活动订单

    /**
     * Every field here is a String or int, so Java serialization works for this class.
     */
    public Bean4Resultintent() {
    }

    @Override
    public String toString() {
        return "Bean4Resultintent{" +
                "title='" + title + '\'' +
                ", seachContent='" + seachContent + '\'' +
                ", subjectId=" + subjectId +
                ", sellerId=" + sellerId +
                ", type=" + type +
                '}';
    }
}
