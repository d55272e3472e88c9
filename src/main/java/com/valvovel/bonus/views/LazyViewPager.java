/*
 * Adds no behaviour to ViewPager. Its nested listener only extends ViewPager's own, so any
 * implementation can be passed wherever a ViewPager listener is expected.
 */
package com.valvovel.bonus.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 订单中心的ViewPager，页面切换监听用它自己的 OnPageChangeListener
 */
public class LazyViewPager extends ViewPager {

    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    public LazyViewPager(Context context) {
        super(context);
    }

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
