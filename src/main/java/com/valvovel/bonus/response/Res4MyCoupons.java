/*
 * Extends BaseResponse with five Bean4MyCoupons lists, all null until set, plus a string value and
 * a boolean isSelected. The class also implements Serializable.
 */
package com.valvovel.bonus.response;

import com.valvovel.bonus.bean.Bean4MyCoupons;

import java.io.Serializable;
import java.util.List;

public class Res4MyCoupons extends  BaseResponse implements Serializable{
    public List<Bean4MyCoupons> unusedList;//未使用
    public List<Bean4MyCoupons> useList;//已使用
    public List<Bean4MyCoupons> outList;//已过期
    public List<Bean4MyCoupons> enableList;//规则里能抵扣的
    public List<Bean4MyCoupons> disableList;//规则里不能抵扣的
    public String value;
    public boolean isSelected;; //返回选中的状态

}
