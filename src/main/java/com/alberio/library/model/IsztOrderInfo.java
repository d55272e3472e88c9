/*
 * Carries a top-up order both ways. The fields set before the call form the request, with the
 * amount in fen. orderNo, orderMoney, orderTime and msg hold what order creation returned, or the
 * failure text.
 */
package com.alberio.library.model;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * 深圳通充值订单：请求参数与创建结果
 */
@Getter
@Setter
public class IsztOrderInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    // 对接方签名
    private String appSign;
    // 对接方会员账号
    private String memberNum;
    private String mobile;
    // 对接方订单号
    private String outOrder;
    // 充值金额，单位分
    private int orderAmount;
    private String notifyUrl;
    // 以下为创建订单的返回
    private String orderNo;
    // 订单金额，单位分
    private int orderMoney;
    private String orderTime;
    // 失败信息
    private String msg;
}
