package com.alberio.library.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;

import org.junit.Test;

public class ByteUtilTest {

    @Test
    public void bcdAndNumberConversions() throws Exception {
        assertArrayEquals(new byte[]{(byte) 0x90, 0x00}, ByteUtil.codeBCD("9000"));
        assertArrayEquals(new byte[]{0x00, (byte) 0xA4}, ByteUtil.codeBCD("00A4"));
        assertArrayEquals(new byte[]{0x00, 0x05, 0x00, 0x00}, ByteUtil.codeBCD("0050000"));
        assertEquals("0ba410", ByteUtil.bytesToHexString(new byte[]{0x0B, (byte) 0xA4, 0x10}));

        byte[] balance = {(byte) 0x80, 0x00, 0x00, 0x64};
        assertEquals(2147483748L, ByteUtil.bytesToInt_long(balance, false));
        assertEquals(1677721728L, ByteUtil.bytesToInt_long(balance, true));
        assertEquals(-2, ByteUtil.bytesToInt_int(new byte[]{(byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFE}, false));
        assertArrayEquals(new byte[]{0x00, 0x00, 0x75, 0x32}, ByteUtil.intToBytes(30002, false));
        assertArrayEquals(new byte[]{0x32, 0x75, 0x00, 0x00}, ByteUtil.intToBytes(30002, true));
        assertArrayEquals(new byte[]{0x01, 0x2C}, ByteUtil.shortToBytes((short) 300, false));
        assertEquals(300, ByteUtil.bytesToShort(new byte[]{0x01, 0x2C}, false));
        assertEquals(-28672, ByteUtil.bytesToShort(new byte[]{(byte) 0x90, 0x00}, false));

        assertArrayEquals(new byte[]{1, 2, 3}, ByteUtil.merge(new byte[]{1}, new byte[0], new byte[]{2, 3}));
        // one packet: its two length bytes and the three bytes they count, not the byte after
        byte[] stream = {0x00, 0x03, 0x01, 0x02, 0x03, 0x09};
        assertArrayEquals(new byte[]{0x00, 0x03, 0x01, 0x02, 0x03},
                ByteUtil.getPackageFromSocket(new ByteArrayInputStream(stream), false));
    }
}
