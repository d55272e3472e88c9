/*
 * A ScrollView that passes each scroll change to one optional listener, giving only the new
 * horizontal and vertical offsets.
 */
package com.valvovel.bonus.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 滚动时回调当前滚动位置的ScrollView
 */
public class GivenScrollView extends ScrollView {

    public interface ScrollChangedListance {
        void onScrollChange(int l, int t);
    }

    private ScrollChangedListance listance;

    public GivenScrollView(Context context) {
        super(context);
    }

    public GivenScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangeListance(ScrollChangedListance listance) {
        this.listance = listance;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Super runs first, so the view has finished its own scroll handling before the listener
        // sees the new offsets.
        super.onScrollChanged(l, t, oldl, oldt);
        if (listance != null) {
            listance.onScrollChange(l, t);
        }
    }
}
