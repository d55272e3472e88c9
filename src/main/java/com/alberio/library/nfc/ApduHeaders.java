/*
 * Holds three six-byte command headers that recharge joins with ten zero bytes to build card
 * commands.
 */
package com.alberio.library.nfc;

public class ApduHeaders {

	public static byte[] initHeader = new byte[] { (byte) 0x80, 0x50, 0x00, 0x02, 0x0B, 0x01};
	public static byte[] checkHeader = new byte[] { (byte) 0x80, 0x50, 0x30, 0x02, 0x0B, 0x01};
	public static byte[] debitHeader = new byte[] { (byte) 0x80, 0x50, 0x03, 0x02, 0x0B, 0x01};
}
