package com.valvovel.bonus.bean.params;

/**
 * description: 兑换记录的请求参数类
 */
public class Params4Record extends BaseParams {

    /**
     * type : 1
     */

    public int type;

}
