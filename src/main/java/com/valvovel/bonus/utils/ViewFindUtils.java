/*
 * Generic wrapper over findViewById that lets callers receive the view type without writing a
 * cast.
 */
package com.valvovel.bonus.utils;

import android.view.View;

/**
 * findViewById 的泛型封装
 */
public class ViewFindUtils {

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View view, int id) {
        return (T) view.findViewById(id);
    }
}
