/*
 * Physical card ID reply; it carries no fields of its own and relies on ApduPacket's phyIDLen and
 * phyID.
 */
package com.alberio.library.nfc.packet;

import com.alberio.library.nfc.apdu.ApduPacket;

/**
 * 物理卡号返回包
 */
public class PhyIdResponse extends ApduPacket {
    private static final long serialVersionUID = 1L;
}
