/*
 * One card transaction: the time as text, the amount in yuan as text, and a sign string that marks
 * a top-up or a spend.
 */
package com.alberio.library.model;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * 一笔交易记录
 */
@Getter
@Setter
public class CardTransactionRecord implements Serializable {
    private static final long serialVersionUID = 1L;
    // 交易时间 yyyy-MM-dd HH:mm:ss
    private String date;
    // 金额，单位元
    private String money;
    // " + " 充值入账，" - " 消费支出
    private String tpye;
}
