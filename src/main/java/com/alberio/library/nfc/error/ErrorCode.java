/*
 * Maps error code strings to descriptions; getDes scans the constants for an exact code match.
 */
package com.alberio.library.nfc.error;

/**
 * 错误编码
 */
public enum ErrorCode {
    /**
     * 卡内余额超限
     */
    C20010("20010", "卡内余额超限"),
    /**
     * 充值次数超限
     */
    P60003("60003", "充值次数超限");

    /**
     * 错误编号
     */
    private String code;
    /**
     * 错误描述
     */
    private String des;

    ErrorCode(String code, String des) {
        this.code = code;
        this.des = des;
    }

    public static String getDes(String code) {
        for (ErrorCode error : ErrorCode.values()) {
            if (error.code.equals(code)) {
                return error.des;
            }
        }

        // Unmatched codes, null included, get the generic system-error text instead of null.
        return "系统异常";
    }
}
