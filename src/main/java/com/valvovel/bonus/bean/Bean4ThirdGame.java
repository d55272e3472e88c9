package com.valvovel.bonus.bean;

public class Bean4ThirdGame extends BaseBean {
    /*
    "code":"M0000G00000026",
    "name":"QQ币",
    "mprice":"10#10#10",
    "contbuy":"", //是否连续充
    "startbuy":"100", //起始数量
    "endbuy":"1000", //结束数量
    "buyunit":"1",   //购买单位
    "spacenum":"是", //是否挂号
    "gameunit":"个", //话费单位
    "corp":"",
    "needparam", "020"
    "thirdGameId":"102000",//第三方游戏Id*/
    public String code;
    public String name;
    /**
     * Every value is a string, including numeric ones like startbuy and endbuy. Going by the
     * sample, mprice packs several values separated by '#'.
     */
    public String mprice;
    public String contbuy;

    public String startbuy;
    public String endbuy;
    public String buyunit;

    public String spacenum;
    public String gameunit;
    public String corp;

    public String needparam;

    public String thirdGameId;

}
