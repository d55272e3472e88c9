package com.alberio.library.nfc;

/**
 * Description: 卡数据操作类 </br>
 */
public class CardByteUtil {

    /**
     * With littleEndian false, bytes are taken in order with the first most significant; true
     * takes the last byte as most significant. For {01, 02}, false gives 258 and true gives 513.
     * len above 4 shifts out the high bytes.
     */
    public static int bytesToInt(byte[] bytes, int start, int len, boolean littleEndian) {
        int l = 0;
        for (int i = 1; i <= len; i++) {
            if (littleEndian) {
                l = (l << 8) | (bytes[start + len - i] & 0xff);
            } else {
                l = (l << 8) | (bytes[start + i - 1] & 0xff);
            }
        }
        return l;
    }

    /**
     * Null or empty input returns null, not "". Hex digits are lowercase.
     */
    public static String bytesToHex(byte[] bBytes) {
        StringBuilder sb = new StringBuilder();
        if (bBytes != null && bBytes.length > 0) {
            char[] buffer = new char[2];
            for (int i = 0; i < bBytes.length; i++) {
                buffer[0] = Character.forDigit(
                        (bBytes[i] >>> 4) & 0x0F, 16);
                buffer[1] = Character.forDigit(bBytes[i] & 0x0F,
                        16);
                sb.append(buffer);
            }
        } else {
            return null;

        }
        return sb.toString();
    }

    // 将下标 start 到 end（不含）之间的字节转为十六进制字符串
    public static String bytesToHexRange(byte[] bytes, int start, int end) {
        StringBuilder sb = new StringBuilder();
        // An end index past the array length throws; start at or above the end gives "".
        if (bytes != null && bytes.length > 0) {
            char[] buffer = new char[2];
            for (int i = start; i < end; i++) {
                buffer[0] = Character.forDigit(
                        (bytes[i] >>> 4) & 0x0F, 16);
                buffer[1] = Character.forDigit(bytes[i] & 0x0F, 16);
                sb.append(buffer);
            }
        } else {
            return null;
        }
        return sb.toString();
    }
}
