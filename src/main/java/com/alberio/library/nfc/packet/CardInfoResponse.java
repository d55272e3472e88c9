/*
 * Card-info reply packet: the ApduPacket header plus raw byte fields for face number, type,
 * status, balance, validity dates, record count and ten record slots. sw and the validity dates
 * can be set but have no getters.
 */
package com.alberio.library.nfc.packet;

import com.alberio.library.nfc.apdu.ApduPacket;

import lombok.Getter;
import lombok.Setter;

/**
 * 卡信息返回包：卡面号、余额、状态和十笔交易记录（每笔 23 字节）
 */
@Setter
public class CardInfoResponse extends ApduPacket {
    private static final long serialVersionUID = 1L;
    /**
     * These fields are not in body(), which is not overridden here, so getPackage() emits only the
     * ApduPacket header fields.
     */
    private byte[] sw;
    // 卡面号（字符）
    @Getter
    private byte[] cardFaceNo;
    @Getter
    private byte[] cardType;
    @Getter
    private byte[] cardStatus;
    // 钱包余额，单位分
    @Getter
    private byte[] walletBalance;
    private byte[] effectiveDateStart;
    private byte[] effectiveDatetEnd;
    // 交易记录条数
    @Getter
    private byte[] tradeCount;
    @Getter
    private byte[] tradeRecord1, tradeRecord2, tradeRecord3, tradeRecord4, tradeRecord5,
            tradeRecord6, tradeRecord7, tradeRecord8, tradeRecord9, tradeRecord10;
}
