package com.alberio.library.nfc.command;

import java.util.Arrays;

import org.apache.commons.lang.ArrayUtils;

/**
 * 返回命令解析util
 */
public final class ResponseUtil {
    /**
     * 获取第8到第10字节的字段（不含第10字节）
     *
     * @param receiveInformation 返回数据
     * @return 字段值
     */
    public static byte[] getField8To10(final byte[] receiveInformation) {
        // ArrayUtils.subarray clamps indices to the array length, so a short packet yields a
        // shorter or empty array rather than throwing.
        return ArrayUtils.subarray(receiveInformation, 8, 10);
    }

    /**
     * 获取第11到第14字节的字段（不含第14字节）
     *
     * @param receiveInformation 返回数据
     * @return 字段值
     */
    public static byte[] getField11To14(final byte[] receiveInformation) {
        return ArrayUtils.subarray(receiveInformation, 11, 14);
    }

    /**
     * 获取第27到第30字节的字段（不含第30字节）
     *
     * @param receiveInformation 返回数据
     * @return 字段值
     */
    public static byte[] getField27To30(final byte[] receiveInformation) {
        return ArrayUtils.subarray(receiveInformation, 27, 30);
    }

    /**
     * 报文的第8到第10字节是否与查询命令相同，即是否为请求包（RequestPacket）
     *
     * @param receiveInformation 报文
     */
    public static boolean isRequestPacket(byte[] receiveInformation) {
        // Only bytes 8 and 9 are compared with queryCommand. A packet under 10 bytes gives a
        // shorter slice and is never taken for a request.
        return Arrays.equals(getField8To10(receiveInformation), CommandBytes.Commands.queryCommand);
    }
}
