package com.alberio.library.global;

import com.alberio.library.model.CardForRead;

/**
 * 全局变量封装
 */

public class AppGlobalConstant {

    //订单号
    public static String orderNo ;
    //卡信息
    public static CardForRead cardInfo;
    //feedback 图片类型
    public static int pic_type;
    //accountMoney
    public static String accountMoney="0";
    //对接方签名
    public static String appSign = "";
    //对接方会员账号
    public static String memberNum = "";
    //对接方手机号
    public static String merchantPhone = "";
    //广东通卡连接状态
    public static boolean GdIsConnect=true;

}
