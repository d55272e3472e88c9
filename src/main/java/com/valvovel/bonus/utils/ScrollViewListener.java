/*
 * Callback contract for MyScrollView scroll changes, giving the new and previous scroll offsets.
 */
package com.valvovel.bonus.utils;

import com.valvovel.bonus.views.MyScrollView;

/**
 * MyScrollView 的滚动监听
 */
public interface ScrollViewListener {
    void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy);
}
