/*
 * Shared codes: server result codes, the recharge order type and system name put into order
 * requests, card interface types and device kinds.
 */
package com.alberio.library.global;

public class Constant {

    //返回码
    public final static int RESULRCODE_ERROR = 0;//错误
    public final static int RESULRCODE_OK = 1;//正确
    public final static int RESULRCODE_TOKEN_ERROR = 2;//token失效

    //SDK TAG
    public final static String SZT_SDK_TAG="SZT_TAG";

    /**
     * OrderImplement sends this as the orderType of a recharge order.
     */
    public final static String ORDER_TYPE_RECHARGE="12";//充值

    public final static  String PHONE_SYSTEM="android";//充值专用

    public final static int SZT_C_CARD = 0;//普通非接
    /**
     * OrderImplement sends this as cardType through "" + value, giving "1".
     */
    public final static int SZT_A_CARD = 1;//A类接口
    public final static int SZT_SWP_CARD = 5;//切换到小额钱包

    public final static int DEVICE_NFC = 0;
    public final static int DEVICE_TAPASS = 1;
    public final static int DEVICE_ACS = 2;
    public final static int DEVICE_DINGXIN = 3;
}
