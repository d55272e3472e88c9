/*
 * Pairs a Bean4PageObj with the page's coupons. list starts as an empty ArrayList, so it is
 * non-null unless a caller reassigns it.
 */
package com.valvovel.bonus.bean;

import java.util.ArrayList;
import java.util.List;

/** 优惠券列表中的对象列表
*/
public class Bean4CouponsListData  extends BaseBean{

    public Bean4PageObj pageObj;
    public List<Bean4CouponsList> list = new ArrayList<>();



}
