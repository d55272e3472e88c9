/*
 * Load-result reply packet: after the ApduPacket header it holds status word, serials, card number
 * and type, balances, trade type, card serial, time, TAC and a date, all as raw bytes that can be
 * set but have no getters.
 */
package com.alberio.library.nfc.packet;

import com.alberio.library.nfc.apdu.ApduPacket;

import lombok.Setter;

/**
 * 圈存结果返回包
 */
@Setter
public class LoadResponse extends ApduPacket {
    private static final long serialVersionUID = 1L;
    private byte[] sW;
    private byte[] batchNo;
    private byte[] centerTradeSN;
    private byte[] sztCardNo;
    private byte[] sztCardType;
    private byte[] bofMoney;
    private byte[] eofMoney;
    private byte[] tradeType;
    private byte[] cardSN;
    private byte[] dateTime;
    private byte[] tAC;
    private byte[] alDate;

    /**
     * Explicit setter for sW under the name setsW; callers must use this spelling.
     */
    public void setsW(byte[] sW) {
        this.sW = sW;
    }

    public void settAC(byte[] tAC) {
        this.tAC = tAC;
    }
}
