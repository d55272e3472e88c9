/*
 * Holds what a card read yields: face number, balance in fen as text, transaction records and gate
 * status. cardStatus and cardType have setters but no getters, so they can be filled in but not
 * read back through accessors.
 */
package com.alberio.library.model;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * 读卡得到的卡信息
 */
@Setter
public class CardInfoBase implements Serializable {
    private static final long serialVersionUID = 1L;
    // 卡面号
    @Getter
    private String cardNo;
    // 余额，单位分
    @Getter
    private String overMoney;
    // 交易记录
    @Getter
    private List<CardTransactionRecord> tradeRecord;
    // 进出闸状态
    @Getter
    private String cardStationStatus;
    // 发行状态
    private byte cardStatus;
    // 卡类型
    private byte cardType;
}
