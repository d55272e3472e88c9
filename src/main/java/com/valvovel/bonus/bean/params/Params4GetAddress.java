/*
 * Inherits the base fields and adds only the suporior string.
 */
package com.valvovel.bonus.bean.params;

/**
 * Description : 获取地址信息的请求实体
 */

public class Params4GetAddress extends BaseParams {

    public String suporior;     //父级Id
}
