package com.sobot.chat.util;

import android.text.TextUtils;

/**
 * 文本过滤，过滤无效字符
 */
public class TextFilter {

    /**
     * 是否含有可显示字符
     */
    public static boolean containsValidChar(String strValue){
        if(TextUtils.isEmpty(strValue)){
            return false;
        }
        for(int i=0, len=strValue.length(); i<len; ++i){
            if(isValidChar(strValue.charAt(i))) return true;
        }
        return false;
    }

    /**
     * 过滤无效字符
     * @return 过滤后字符串
     */
    public static String filterInvalidChars(String strValue){

        // 首先移除超出支持范围的字符
        strValue = TextFilter.removeUnsupportedChars(strValue);
        if(!containsValidChar(strValue)){
            return TextUtils.isEmpty(strValue) ? strValue : "";
        }

        // 过滤无效字符
        StringBuilder sbValue = null;
        int i, len;
        for(i=0, len=strValue.length(); i<len; ++i){
            char c = strValue.charAt(i);
            if(!isValidChar(c)){
                continue;
            }
            if(null == sbValue){
                sbValue = new StringBuilder(strValue.length());
            }
            sbValue.append(c);
        }

        if(null == sbValue){
            return strValue;
        }

        // 没有非法字符，则返回原字符串，避免生成新字符串
        if(sbValue.length() == len){
            return strValue;
        }

        // 返回无非法字符的字符串
        return sbValue.toString();
    }

    /**
     * 支持字符范围：\u0000 - \uFFFF，若字符串中含有其它字符，
     * 则视为无效字符，将此类字符移除
     */
    public static String removeUnsupportedChars(String strValue){
        return null == strValue ? null : strValue.replaceAll("[^\\u0000-\\uFFFF]", "");
    }

    /**
     * 判断是否为可显示字符
     */
    private static boolean isValidChar(char c){
        return (c == 0 // Null character (NUL)
                || c == 9 // Character Tabulation
                || c == 10 // Line Feed
                || c == 13
                // [Carriage return]
                || (c>=0x20 && c<=0xD7FF)
                || (c>=0xE000 && c<=0xFFFD) // Replacement Character
                // ~noncharacter(U+FFFF)
                || c>=0x10000 && c<=0x10FFFF
        );
    }
}
