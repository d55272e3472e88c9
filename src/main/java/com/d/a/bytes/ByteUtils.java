/*
 * Static helpers that convert between ints and big-endian bytes, render byte ranges as uppercase
 * hex, parse ints with a fallback and format floats; the only shared state is the read-only
 * hexDigits table.
 */
package com.d.a.bytes;

public final class ByteUtils {
    private ByteUtils() {}
    /**
     * Splits n into four bytes with the most significant first; for example 0x01020304 gives {1,
     * 2, 3, 4} and -1 gives four 0xFF bytes.
     */
    public static byte[] intToBytes(int n) {
        byte[] result = new byte[4];
        result[0] = (byte)((n >>> 24) & 255);
        result[1] = (byte)((n >>> 16) & 255);
        result[2] = (byte)((n >>> 8) & 255);
        result[3] = (byte)(n & 255);
        return result;
    }
    /**
     * Folds length bytes starting at offset into an int, shifting earlier bytes up 8 bits each
     * step, so {0x12, 0x34} gives 0x1234; past 4 bytes the earliest ones are shifted out, and
     * length 0 returns 0.
     */
    public static int readBigEndian(byte[] data, int offset, int length) {
        int end = offset + length;
        int result = 0;
        for (int i = offset; i < end; i++) {
            result <<= 8;
            result |= ((int)data[i]) & 255;
        }
        return result;
    }
    // Reads up to length bytes walking from offset towards index 0.
    public static int readBigEndianBackward(byte[] data, int offset, int length) {
        int result = 0;
        // Stops early at index 0, so a short array yields fewer bytes; the byte at offset ends up
        // most significant.
        for (int i = offset; i >= 0 && length > 0; i--, length--) {
            result <<= 8;
            result |= ((int)data[i]) & 255;
        }
        return result;
    }
    public static int bytesToInt(byte...bytes) {
        int result = 0;
        for (byte b : bytes) {
            result <<= 8;
            result |= ((int)b) & 255;
        }
        return result;
    }
    private static final char[] hexDigits = {'0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'};
    public static String toHexString(byte[] data, int offset, int length) {
        char[] hex = new char[length * 2];
        int end = offset + length;
        for (int i=offset, k=0; i<end; i++) {
            byte b = data[i];
            // b >> 4 sign-extends a negative byte and the mask keeps only the high nibble: 0xAB is
            // -85, which shifts to -6 and masks to 0xA.
            hex[k++] = hexDigits[b >> 4 & 0xf];
            hex[k++] = hexDigits[b & 0xf];
        }
        return new String(hex);
    }
    // Hex of the range, last byte first.
    public static String toReversedHexString(byte[] data, int offset, int length) {
        char[] hex = new char[length * 2];
        for (int i=offset+length-1, k=0; i>=offset; i--) {
            byte b = data[i];
            hex[k++] = hexDigits[b >> 4 & 0xf];
            hex[k++] = hexDigits[b & 0xf];
        }
        return new String(hex);
    }
    /**
     * Any failure, including a null string, bad digits or a radix out of range, returns
     * defaultValue, since valueOf throws NumberFormatException for each of these.
     */
    public static int parseIntOrDefault(String intStr, int radix, int defaultValue) {
        try {
            return Integer.valueOf(intStr, radix);
        }catch (Exception e) {
            return defaultValue;
        }
    }
    public static String formatTwoDecimals(float f) {
        // Formats with the default locale, so the decimal separator may be a comma.
        return String.format("%.2f", f);
    }
}
