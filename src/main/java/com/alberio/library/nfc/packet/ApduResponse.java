package com.alberio.library.nfc.packet;

import com.alberio.library.nfc.apdu.ApduPacket;

import lombok.Getter;
import lombok.Setter;

/**
 * 网关下发的 APDU 指令包（结果码 00000007），卡片执行后以 ResponsePacket 应答
 */
@Getter
@Setter
public class ApduResponse extends ApduPacket {
    private static final long serialVersionUID = 1L;
    // 指令条数
    private byte[] apduSum;
    // 指令链：每条为两字节长度加指令
    private byte[] capdu;
}
