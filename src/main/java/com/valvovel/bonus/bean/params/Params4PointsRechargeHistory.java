/*
 * Inherits the base fields and adds curPage and perCount paging ints.
 */
package com.valvovel.bonus.bean.params;

public class Params4PointsRechargeHistory extends BaseParams {
    public int curPage;//当前页
    public int perCount;//每页显示条数
}
