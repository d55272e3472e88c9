/*
 * Pairs a spec name with its values; position indexes values, so a chosen value lies in 0 to
 * values.size()-1.
 */
package com.valvovel.bonus.bean;

import java.util.List;

/**
 * 一组规格：名称和可选值，position 是详情页已选的值，-1 为未选
 */
public class Bean4ProductInfo2Sku extends BaseBean {
    public Bean4ProductInfo2Values key;
    public List<Bean4ProductInfo2Values> values;
    public int position = -1;
}
