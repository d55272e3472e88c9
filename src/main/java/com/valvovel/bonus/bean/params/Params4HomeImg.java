/*
 * Inherits the base fields and adds platform, which starts at 2.
 */
package com.valvovel.bonus.bean.params;

/**
 * Description : 获取首页数据
 */

public class Params4HomeImg extends BaseParams {

    public int platform = 2;
}
