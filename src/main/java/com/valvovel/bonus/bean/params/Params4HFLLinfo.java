/*
 * Inherits the base fields and adds a single int type selector.
 */
package com.valvovel.bonus.bean.params;

/**
 * Description :  获取某Type下的热飞兰陵tab信息
 */

public class Params4HFLLinfo extends BaseParams {

    public int type;       //Type为0时获取所有一级列表，其他值时获取相应的二级列表
}
