/*
 * Converts Chinese text to lowercase pinyin without spaces or tone marks using ICU's
 * Transliterator, which android.icu provides from API level 24.
 */
package com.valvovel.bonus.utils;

import android.icu.text.Transliterator;

/**
 * 汉字转拼音（小写、无空格），用于城市搜索
 */
public class Trans2PinYinUtil {

    public static String trans2PinYin(String text) {
        if (text == null) {
            return "";
        }
        // Latin-ASCII strips the tone marks that Han-Latin produces.
        String latin = Transliterator.getInstance("Han-Latin; Latin-ASCII").transliterate(text);
        return latin.replace(" ", "").toLowerCase();
    }
}
