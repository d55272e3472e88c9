/*
 * Inherits the base fields and adds only a mobile string.
 */
package com.valvovel.bonus.bean.params;

/**
 * Description : 登出时的请求参数
 */

public class Params4LoginOut extends BaseParams {

    public String mobile;
}
