package com.alberio.library.nfc.apdu;

import com.alberio.library.nfc.NfcSerializable;
import com.alberio.library.util.ByteUtil;

import lombok.Getter;
import lombok.Setter;

/**
 * 与充值网关交换的报文
 * Layout: two length bytes (the length of what follows, big-endian), then tpdu 5, encryption 1,
 * messageType 2, lxrBusinessSN 16, retry 1, businessType 3, result 4, step 1, chargeMoney 4,
 * tradeTime 3, tradeDate 2, centerSN 12, sztPosSN 5. Subclasses append their own fields.
 */
@Getter
@Setter
public class ApduPacket implements NfcSerializable {
    private static final long serialVersionUID = 1L;
    protected byte[] tpdu = new byte[5];
    protected byte[] encryption = new byte[1];
    protected byte[] messageType = new byte[2];
    protected byte[] lxrBusinessSN = new byte[16];
    protected byte[] retry = new byte[1];
    protected byte[] businessType = new byte[3];
    // 结果码：00000007 表示后面带有 APDU 指令，00000000 成功
    protected byte[] result = new byte[4];
    // 帧序号
    protected byte[] step = new byte[1];
    protected byte[] chargeMoney = new byte[4];
    protected byte[] tradeTime = new byte[3];
    protected byte[] tradeDate = new byte[2];
    protected byte[] centerSN = new byte[12];
    protected byte[] sztPosSN = new byte[5];
    // 以下字段不在本类报文中，由子类按需追加
    protected byte[] phyIDLen;
    protected byte[] phyID;
    // 城市通处理结果
    protected byte[] sztResult;

    /**
     * 报文体字段，按顺序
     */
    protected byte[] body() {
        return ByteUtil.merge(tpdu, encryption, messageType, lxrBusinessSN, retry, businessType, result, step,
                chargeMoney, tradeTime, tradeDate, centerSN, sztPosSN);
    }

    /**
     * 长度头加报文体
     */
    public byte[] getPackage() {
        return ByteUtil.merge(ByteUtil.shortToBytes(getPackageLength(), false), body());
    }

    /**
     * 长度头之后的字节数
     */
    public short getPackageLength() {
        return (short) body().length;
    }
}
