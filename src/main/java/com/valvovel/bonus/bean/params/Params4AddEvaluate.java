/*
 * Inherits the base fields and adds one commentParams string.
 */
package com.valvovel.bonus.bean.params;

public class Params4AddEvaluate extends BaseParams {

    public String commentParams;    //评论的相关参数
}
