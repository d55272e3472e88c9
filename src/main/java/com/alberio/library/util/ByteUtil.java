/*
 * Static helpers that turn hex text, numbers and UTF-8 strings into bytes and back, join byte
 * arrays, and read one length-prefixed packet from a stream. The number helpers all go through
 * bytesToInt_long and toBytes, so one endianness rule applies throughout.
 */
package com.alberio.library.util;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * 字节转换工具
 * The boolean of the number conversions works as in CardByteUtil: false takes the first byte as
 * the most significant (big-endian), true takes it as the least significant.
 */
public class ByteUtil {

    /**
     * Fixed UTF-8 charset, so the results of getBytes and getString don't depend on the platform
     * default.
     */
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * 十六进制字符串压缩为字节（BCD），如 "9000" 得 {0x90, 0x00}；位数为奇数时左补 0
     */
    public static byte[] codeBCD(String hex) {
        // Example: "123" becomes "0123" and then {0x01, 0x23}.
        if (hex.length() % 2 != 0) {
            hex = "0" + hex;
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            // Non-hex digits make parseInt throw NumberFormatException. Pairs above 7F wrap to
            // negative bytes when cast, e.g. "90" becomes -112.
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }

    /**
     * 字节转十六进制字符串，小写，如 {0x0B} 得 "0b"
     */
    public static String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // The shift sign-extends a negative byte, so masking with 0x0F keeps just the nibble;
            // 0x9A gives '9' then 'a'.
            sb.append(Character.forDigit((b >> 4) & 0x0F, 16)).append(Character.forDigit(b & 0x0F, 16));
        }
        return sb.toString();
    }

    /**
     * 按顺序拼接字节数组
     */
    public static byte[] merge(byte[]... parts) {
        // First pass sizes the output exactly; any null part throws NullPointerException here.
        int length = 0;
        for (byte[] part : parts) {
            length += part.length;
        }
        byte[] out = new byte[length];
        int pos = 0;
        for (byte[] part : parts) {
            System.arraycopy(part, 0, out, pos, part.length);
            pos += part.length;
        }
        return out;
    }

    /**
     * 无符号整数，如 {0x80, 0x00, 0x00, 0x64} 按大端得 2147483748
     */
    public static long bytesToInt_long(byte[] bytes, boolean littleEndian) {
        long value = 0;
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF stops sign extension. Trace for {0x01, 0x02}: big-endian gives 1,
            // then 0x102 = 258. Little-endian reads index 1 first and gives 0x201 = 513. Arrays
            // longer than 8 bytes push the high bytes out.
            value = (value << 8) | (bytes[littleEndian ? bytes.length - 1 - i : i] & 0xFF);
        }
        return value;
    }

    public static int bytesToInt_int(byte[] bytes, boolean littleEndian) {
        // The cast keeps the low 32 bits, so a value above 0x7FFFFFFF comes back negative.
        return (int) bytesToInt_long(bytes, littleEndian);
    }

    public static short bytesToShort(byte[] bytes, boolean littleEndian) {
        // The cast keeps the low 16 bits; e.g. {0xFF, 0xFF} gives -1.
        return (short) bytesToInt_long(bytes, littleEndian);
    }

    public static byte[] intToBytes(int value, boolean littleEndian) {
        return toBytes(value, 4, littleEndian);
    }

    public static byte[] shortToBytes(short value, boolean littleEndian) {
        return toBytes(value, 2, littleEndian);
    }

    private static byte[] toBytes(long value, int size, boolean littleEndian) {
        byte[] out = new byte[size];
        for (int i = 0; i < size; i++) {
            // Byte i is taken from the low end of the value and stored at i for little-endian or
            // at size-1-i for big-endian; shortToBytes(258, false) gives {0x01, 0x02}.
            out[littleEndian ? i : size - 1 - i] = (byte) (value >> (8 * i));
        }
        return out;
    }

    /**
     * 字符串的 UTF-8 字节
     */
    public static byte[] getBytes(String s) {
        return s.getBytes(UTF_8);
    }

    public static String getString(byte[] bytes) {
        return new String(bytes, UTF_8);
    }

    /**
     * 读取一个报文：两字节长度，再读该长度的报文体；返回值包含长度头，报文字段从下标 2 起
     */
    public static byte[] getPackageFromSocket(InputStream inputStream, boolean littleEndian) throws IOException {
        DataInputStream in = new DataInputStream(inputStream);
        byte[] head = new byte[2];
        in.readFully(head);
        // Masking with 0xFFFF reads the length as unsigned, so 0x8000 gives 32768 rather than a
        // negative size. readFully throws EOFException if the stream ends early.
        byte[] body = new byte[bytesToShort(head, littleEndian) & 0xFFFF];
        in.readFully(body);
        // The header is kept on purpose, which is why packet fields are read from index 2.
        return merge(head, body);
    }
}
