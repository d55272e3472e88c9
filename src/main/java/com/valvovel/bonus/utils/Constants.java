package com.valvovel.bonus.utils;

/**
 * 全局开关
 */
public class Constants {
    // 是否显示刮刮卡入口
    public static boolean isShowguaguaka;
    // 是否显示地铁购票入口
    public static boolean isShowSubwaybuy;
}
