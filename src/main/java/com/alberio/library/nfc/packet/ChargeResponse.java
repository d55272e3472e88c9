/*
 * Reply packet for top-up, load and unload: status word, batch and center serials, card number and
 * type, and the balance before and after, all as raw bytes with setters only.
 */
package com.alberio.library.nfc.packet;

import com.alberio.library.nfc.apdu.ApduPacket;

import lombok.Setter;

/**
 * 充值、圈存、圈提返回包
 */
@Setter
public class ChargeResponse extends ApduPacket {
    private static final long serialVersionUID = 1L;
    private byte[] sw;
    private byte[] batchNo;
    private byte[] centerTradeSN;
    private byte[] sztCardNo;
    private byte[] sztCardType;
    // 交易前余额
    private byte[] bofMoney;
    // 交易后余额
    private byte[] eofMoney;
}
