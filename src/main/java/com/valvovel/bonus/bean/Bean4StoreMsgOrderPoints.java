/*
 * Serializable record keyed by userId that holds one boolean for points and one for orders;
 * toString prints all three fields.
 */
package com.valvovel.bonus.bean;

import java.io.Serializable;

/**
 * 用于 本地存储 订单提交成功后 或 积分提现成功后 是否需要更新  "商家中心的  信息列表和订单列表"
 */
public class Bean4StoreMsgOrderPoints implements Serializable {

    public int userId;

    public boolean flag4Point;

    public boolean flag4Order;

    @Override
    public String toString() {
        return "Bean4StoreMsgOrderPoints{" + "userId=" + userId + ", flag4Point=" + flag4Point + ", flag4Order=" + flag4Order + '}';
    }
}
