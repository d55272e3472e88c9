/*
 * Builds a result packet: the constructor sets the base packet's fields to fixed BCD defaults, and
 * serialization appends a result field after the base bytes.
 */
package com.alberio.library.nfc.packet;

import com.alberio.library.nfc.apdu.ApduPacket;
import com.alberio.library.util.ByteUtil;

/**
 * 结果包
 */
public class SztResultPacket extends ApduPacket {
    /**
     * DEFAULT   SerialVersionUID  field.
     */
    private static final long serialVersionUID = -572271298191639402L;

    public SztResultPacket() {
        lxrBusinessSN = ByteUtil.codeBCD("00000000000000000000000000000000");
        retry = ByteUtil.codeBCD("00");
        businessType = ByteUtil.codeBCD("000000");
        step = ByteUtil.codeBCD("99");
        chargeMoney = ByteUtil.codeBCD("00000000");
        tradeTime = ByteUtil.codeBCD("000000");
        tradeDate = ByteUtil.codeBCD("0000");
        // Unlike its neighbours, centerSN is filled by getBytes instead of codeBCD.
        centerSN = ByteUtil.getBytes("000000000000");
        sztPosSN = ByteUtil.codeBCD("0000000000");
        result = ByteUtil.codeBCD("0050000");
        setSztResult(ByteUtil.intToBytes(10001, false));
    }


    @Override
    public byte[] getPackage() {
        return ByteUtil.merge(super.getPackage(), getSztResult());
    }

    @Override
    public short getPackageLength() {
        // The 4 accounts for the appended result field and must match the array length
        // getSztResult returns.
        return (short) (super.getPackageLength()+4);

    }
}
