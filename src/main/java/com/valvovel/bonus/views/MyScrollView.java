/*
 * A ScrollView that, after each scroll change, passes itself and both the new and old offsets to a
 * ScrollViewListener, so the listener can work out direction and distance.
 */
package com.valvovel.bonus.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.valvovel.bonus.utils.ScrollViewListener;

/**
 * 滚动时把新旧位置交给 ScrollViewListener 的ScrollView
 */
public class MyScrollView extends ScrollView {

    private ScrollViewListener scrollViewListener;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // Super runs first, so the view's scroll state is settled before the listener runs.
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
