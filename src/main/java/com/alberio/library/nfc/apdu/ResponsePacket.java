package com.alberio.library.nfc.apdu;

import com.alberio.library.util.ByteUtil;

import lombok.Setter;

/**
 * 卡片对网关 APDU 指令的应答包
 * After the ApduPacket fields: phyIDLen 1, phyID 8, apduSum 1, apduStatue 2, then the joined card
 * responses (rapdu) up to the end.
 */
@Setter
public class ResponsePacket extends ApduPacket {
    private static final long serialVersionUID = 1L;
    // 指令条数
    private byte[] apduSum;
    // 执行结果
    private byte[] apduStatue;
    // 卡片应答，每条为两字节长度加应答
    private byte[] rapdu;

    @Override
    protected byte[] body() {
        return ByteUtil.merge(super.body(), phyIDLen, phyID, apduSum, apduStatue, rapdu);
    }
}
