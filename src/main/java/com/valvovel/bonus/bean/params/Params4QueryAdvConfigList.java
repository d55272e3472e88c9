/*
 * Inherits the base fields and adds only an int advertId.
 */
package com.valvovel.bonus.bean.params;

/** 获取幻灯片的请求实体*/
public class Params4QueryAdvConfigList extends BaseParams {

    public int advertId;
}
