package com.valvovel.bonus.bean.params;

public class Params4Msg extends BaseParams {

    public int page;            //第几页开始
    /**
     * Defaults to 20 per page and pushTarget to 2; page starts at 0.
     */
    public int pageSize = 20;   //每页多少
    public int msgType;         //0：全部 1：快递物流 2：系统消息
    public int pushTarget = 2;  //1 乐金，2红包
}
