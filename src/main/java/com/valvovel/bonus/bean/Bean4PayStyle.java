/*
 * Groups the deduction flag and gift percentage with the list of payment options.
 */
package com.valvovel.bonus.bean;

import java.util.List;

/**
 * 可用支付方式：isJvjindouDeduction 为 2 时不可用聚金豆抵扣，jvjindouGift 为赠送比例（百分数）
 */
public class Bean4PayStyle extends BaseBean {
    public int isJvjindouDeduction;
    public int jvjindouGift;
    public List<Bean4PayType> payTypes;
}
