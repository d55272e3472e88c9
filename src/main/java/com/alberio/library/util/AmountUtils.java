/*
 * Turns fen amounts into yuan text by moving the decimal point two places left.
 */
package com.alberio.library.util;

import java.math.BigDecimal;

/**
 * 金额转换
 */
public class AmountUtils {

    /**
     * 分转元，两位小数，如 "1500" 得 "15.00"，"5" 得 "0.05"
     */
    public static String changeF2Y(String fen) {
        // A non-numeric string makes the BigDecimal constructor throw NumberFormatException;
        // toPlainString keeps exponent notation out of the result.
        return new BigDecimal(fen).movePointLeft(2).toPlainString();
    }

    public static String changeF2Y(long fen) {
        return changeF2Y(String.valueOf(fen));
    }
}
