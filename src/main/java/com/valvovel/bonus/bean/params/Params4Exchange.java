/*
 * Adds a status, an int thirdId and a point-count string to the base fields.
 */
package com.valvovel.bonus.bean.params;

public class Params4Exchange extends BaseParams {

    public int status;          //0已领取，1已解绑，2已使用，3已失效，4处理中
    public int thirdId;       //游戏Id
    public String pointNum;     //兑换的点数
}
