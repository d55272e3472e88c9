/*
 * Measures with an AT_MOST height so large that the GridView lays out all its rows, leaving the
 * scrolling to a parent.
 */
package com.valvovel.bonus.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 放在ScrollView中的GridView：高度撑开显示全部条目，自己不滚动
 */
public class GridView4Flow extends GridView {

    public GridView4Flow(Context context) {
        super(context);
    }

    public GridView4Flow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The shift by 2 is needed because MeasureSpec keeps its mode in the top two bits, so a
        // size must fit in the remaining 30.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
