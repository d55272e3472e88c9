/*
 * Adds top space to items whose adapter position falls in the first row of a grid.
 */
package com.valvovel.bonus.views;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 当recycler view 为grid layout时，这个decoration将在第一行的item的顶部增加 一些offset（高度）。
 */
public class GridTopOffsetItemDecoration extends RecyclerView.ItemDecoration {

    private int mOffsetPx;
    private int mNumColumns;

    public GridTopOffsetItemDecoration(int offsetPx, int numColumns) {
        mOffsetPx = offsetPx;
        mNumColumns = numColumns;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // With 3 columns, positions 0, 1 and 2 get the offset; other items keep the zero offsets
        // set by super.
        boolean isFirst = parent.getChildAdapterPosition(view) < mNumColumns ? true : false;
        if (isFirst) {
            outRect.top = mOffsetPx;
        }

    }
}
